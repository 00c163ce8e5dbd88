/*
 * Body of the scan thread that startScan starts. It loads the white list, then calls
 * onScanFinished on the same background thread, which collects processes, sets scanDone and sends
 * message 5.
 */
package com.uc.addon.processkiller;

import com.uc.addon.processkiller.engine.ProcessUtils;

final class ScanThreadRunnable implements Runnable {
    ScanThreadRunnable(final ProcessKillerPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ProcessUtils.loadWhiteList(activity);
        activity.onScanFinished();
    }

    final ProcessKillerPluginActivity activity;
}
