/*
 * Posted by onProgress to copy a percent from the progress pie onto clearRamButton on the handler
 * thread.
 */
package com.uc.addon.processkiller;

final class ProgressRunnable implements Runnable {
    ProgressRunnable(final ProcessKillerPluginActivity activity, final int percent) {
        this.activity = activity;
        this.progress = percent;
    }

    final int progress;
    @Override
    public final void run() {
        activity.clearRamButton.setPercent(this.progress);
    }

    final ProcessKillerPluginActivity activity;
}
