package org.alfresco.repo.security.authentication;

/**
 * Stand-in for the repository host's authentication utility. No sign-in is rebuilt: work run as
 * system simply runs.
 */
public class AuthenticationUtil {

	public interface RunAsWork<Result> {
		Result doWork() throws Exception;
	}

	public static <R> R runAsSystem(RunAsWork<R> runAsWork) {
		try {
			return runAsWork.doWork();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
