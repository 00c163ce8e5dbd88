/*
 * Wraps a context and message in a Runnable that calls ProcessKillerExtension.showToast with them
 * when run.
 */
package com.uc.addon.processkiller.extension;

import android.content.Context;

final class ToastRunnable implements Runnable {

	final Context context;
	final String message;

	ToastRunnable(Context context, String message) {

		this.context = context;
		this.message = message;
	}

	@Override
	public final void run() {

		ProcessKillerExtension.showToast(context, message);
	}
}
