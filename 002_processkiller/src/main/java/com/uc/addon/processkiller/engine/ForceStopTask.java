/*
 * Runs one shell command through RootCommand on its own thread.
 */
package com.uc.addon.processkiller.engine;

final class ForceStopTask implements Runnable {
	
	final String command;
	
	ForceStopTask(String command) {
		this.command = command;
	}
	
	public final void run() {
		RootCommand.execute(this.command);
	}
	
}
