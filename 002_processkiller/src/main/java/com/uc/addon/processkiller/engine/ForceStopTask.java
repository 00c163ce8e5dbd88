package com.uc.addon.processkiller.engine;

final class ForceStopTask implements Runnable {
	
	final String command;
	
	ForceStopTask(String c) {
		this.command = c;
	}
	
	public final void run() {
		RootCommand.execute(this.command);
	}
	
}
