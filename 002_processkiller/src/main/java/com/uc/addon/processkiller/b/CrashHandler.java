/*
 * Replaces the process-wide default uncaught exception handler with one that wraps the handler set
 * before it and forwards each crash to it unchanged.
 */
package com.uc.addon.processkiller.b;

import java.lang.Thread.UncaughtExceptionHandler;

public final class CrashHandler implements UncaughtExceptionHandler {

	private UncaughtExceptionHandler defaultHandler;

	private static CrashListener listener;

	private CrashHandler(UncaughtExceptionHandler defaultHandler) {
		this.defaultHandler = defaultHandler;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {

		// hand over to the previous handler
		defaultHandler.uncaughtException(thread, ex);
	}

	public static void install() {

		// The previous handler must be read before replacing it, or the new handler would have
		// nothing to chain to.
		UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(defaultHandler));
	}
}
