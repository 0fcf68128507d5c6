package org.springframework.extensions.surf.util;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * Stand-in for Spring Surf's lifecycle bean: onBootstrap runs when the context is refreshed and
 * onShutdown when it is closed.
 */
public abstract class AbstractLifecycleBean implements ApplicationListener<ApplicationEvent> {

	@Override
	public void onApplicationEvent(ApplicationEvent event) {
		if (event instanceof ContextRefreshedEvent) {
			onBootstrap(event);
		} else if (event instanceof ContextClosedEvent) {
			onShutdown(event);
		}
	}

	protected abstract void onBootstrap(ApplicationEvent event);

	protected abstract void onShutdown(ApplicationEvent event);
}
