/*
 * Holds the outcome of one shell run; exitCode stays null when the shell could not start or the
 * wait was interrupted.
 */
package com.uc.addon.processkiller.engine;

public final class ShellResult {
	
	final RootChecker owner;
	public final Integer exitCode;
	public final String output;
	public final String error;
	
	ShellResult(RootChecker owner, Integer exitCode, String output, String error) {
		this.owner = owner;
		this.exitCode = exitCode;
		this.output = output;
		this.error = error;
	}
	
}
