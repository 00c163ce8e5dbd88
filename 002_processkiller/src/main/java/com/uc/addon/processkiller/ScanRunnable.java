/*
 * Posted by startScan. It stores the used-memory percent before sending message 2, so
 * showHomeDialog, reached from that message, finds ramPercent already set.
 */
package com.uc.addon.processkiller;

import com.uc.addon.processkiller.engine.ProcessUtils;

final class ScanRunnable implements Runnable {
    ScanRunnable(final ProcessKillerPluginActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void run() {
		activity.ramPercent = ProcessUtils.usedMemoryPercent(activity);
		activity.handler.sendEmptyMessage(2);
	}
    final ProcessKillerPluginActivity activity;
}
