/*
 * Runs on the handler thread after a kill, holding the activity's lock that message 6 also takes.
 * On success, if message 6 has not yet set killRunning, it cancels the pending message 6 and sets
 * the pie to freedPercent itself. In every case it clears killRunning afterwards.
 */
package com.uc.addon.processkiller;

final class KillDoneRunnable implements Runnable {
    KillDoneRunnable(final KillRunnable runnable, final boolean success) {
        this.runnable = runnable;
        this.success = success;
    }

    final boolean success;

    @Override
    public final void run() {
        synchronized (runnable.activity.lock) {
        	if (this.success && !ProcessKillerPluginActivity.killRunning) {
        		// 清理成功且百分比动画尚未初始化时,取消定时消息并直接设置进度
        		if (runnable.activity.handler.hasMessages(6)) {
        			runnable.activity.handler.removeMessages(6);
     			}
        		runnable.activity.progressPie.setProgress(ProcessKillerPluginActivity.freedPercent);
     		}
            ProcessKillerPluginActivity.killRunning = false;
        }
    }

    final KillRunnable runnable;
}
