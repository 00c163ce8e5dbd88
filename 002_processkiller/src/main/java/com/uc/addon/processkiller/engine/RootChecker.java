/*
 * Tests for root by running "id" through the su shell and treating exit code 0 as success; the
 * answer is cached per instance.
 */
package com.uc.addon.processkiller.engine;

public final class RootChecker {
	
	public Shell shShell;
	public Shell suShell;

	public RootChecker() {
		this.shShell = new Shell(this, "sh");
		this.suShell = new Shell(this, "su");
	}
	
	private Boolean cachedResult;	//Caching return result.
	
	public final boolean isRoot() {		
		if (this.cachedResult == null) {
			ShellResult result = this.suShell.run("id");
			return (cachedResult = (result.exitCode != null) && (result.exitCode.intValue() == 0));
		}
		return cachedResult;
	}
	
}
