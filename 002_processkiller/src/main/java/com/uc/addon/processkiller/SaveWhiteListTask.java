/*
 * Writes the in-memory white list to storage on a worker thread, then empties that in-memory list.
 */
package com.uc.addon.processkiller;

import com.uc.addon.processkiller.engine.ProcessUtils;
import com.uc.addon.processkiller.engine.WhiteList;

final class SaveWhiteListTask implements Runnable {
	
	final ProcessKillerPluginActivity activity;
	
	SaveWhiteListTask(ProcessKillerPluginActivity activity) {
		this.activity = activity;
	}
		
	public final void run() {
		ProcessUtils.saveWhiteList(this.activity);
		WhiteList.getInstance().clear();
	}
	
}
