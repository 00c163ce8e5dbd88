/*
 * Reacts to banner clicks: only the button code 1052688 logs a stat, sends an analytics event and
 * starts a background KillAllTask that kills the queued processes, while a dismiss does nothing.
 */
package com.uc.addon.processkiller;

import com.uc.addon.processkiller.engine.EventTracker;
import com.uc.addon.processkiller.extension.ProcessKillerExtension;
import com.uc.addon.sdk.remote.protocol.BannerClickListener;

final class BannerClickHandler extends BannerClickListener {
	
	final ProcessKillerPluginActivity activity;
	
	BannerClickHandler(ProcessKillerPluginActivity pluginActivity) {
		this.activity = pluginActivity;
	}
	
	public final void onBannerDismiss() {
	}
	
	public final void onBannerClick(int button) {
		if (button == 1052688) {
			ProcessKillerExtension.logStat("com.uc.addon.processkiller", "6");
			EventTracker.sendEvent(activity, "low_mem_ok", "button");
			Thread t = new Thread(new KillAllTask(this));
			t.start();
		}
	}
	
}
