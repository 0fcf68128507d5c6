package org.alfresco.consulting.accelerator.caworkbench;

/**
 * Stand-in for the accelerator's workbench query handler; the module uses its exception alone.
 */
public class CaWbQueryHandler {

	public static class CaWbQueryException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		public CaWbQueryException(String message, Throwable cause) {
			super(message, cause);
		}
	}
}
