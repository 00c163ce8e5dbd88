/*
 * Handles the low-memory banner's button: when the id matches the one AlarmReceiver gave the
 * button, it logs a stat and an analytics event, then runs CleanTask on a new thread so the
 * killing work runs off the calling thread.
 */
package com.uc.addon.processkiller.extension;

import com.uc.addon.processkiller.engine.EventTracker;
import com.uc.addon.sdk.remote.protocol.BannerClickListener;

final class AlarmBannerListener extends BannerClickListener {

	final AlarmReceiver receiver;

	AlarmBannerListener(AlarmReceiver receiver) {

		this.receiver = receiver;
	}

	@Override
	public final void onBannerClick(int buttonId) {

		// Must match the id passed to addButton in AlarmReceiver.
		if (buttonId == 1052688) {

			ProcessKillerExtension.logStat("com.uc.addon.processkiller", "6");
			EventTracker.sendEvent(this.receiver.context, "low_mem_ok", "button");

			new Thread(new CleanTask(this)).start();
		}
	}

	@Override
	public final void onBannerDismiss() {

	}
}
