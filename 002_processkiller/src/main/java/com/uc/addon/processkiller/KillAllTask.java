/*
 * Kills every process queued in ProcessKillerApplication.processesToKill on a worker thread, then
 * empties the queue and posts message 4 to the activity's handler.
 */
package com.uc.addon.processkiller;

import com.uc.addon.processkiller.application.ProcessKillerApplication;
import com.uc.addon.processkiller.engine.ProcessUtils;

final class KillAllTask implements Runnable {
	
	final BannerClickHandler bannerListener;
	
	KillAllTask(BannerClickHandler listener) {
		this.bannerListener = listener;
	}
	
	public final void run() {
		ProcessKillerApplication.cleaning = true;
		int allKilobytes = ProcessUtils.sumMemory(ProcessKillerApplication.processesToKill);
		// Memory is summed in kB before the kill, e.g. 2048 kB becomes 2097152 bytes.
		this.bannerListener.activity.freedBytes = allKilobytes * 1024L;
		ProcessUtils.killProcesses(this.bannerListener.activity, ProcessKillerApplication.processesToKill);
		ProcessKillerApplication.processesToKill.clear();
		ProcessKillerApplication.cleaning = false;
		this.bannerListener.activity.handler.sendEmptyMessage(4);
	}
	
}
