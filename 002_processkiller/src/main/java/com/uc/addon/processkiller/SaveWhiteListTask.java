package com.uc.addon.processkiller;

import com.uc.addon.processkiller.engine.ProcessUtils;
import com.uc.addon.processkiller.engine.WhiteList;

final class SaveWhiteListTask implements Runnable {
	
	final ProcessKillerPluginActivity activity;
	
	SaveWhiteListTask(ProcessKillerPluginActivity a) {
		this.activity = a;
	}
		
	public final void run() {
		ProcessUtils.saveWhiteList(this.activity);
		WhiteList.getInstance().clear();
	}
	
}
