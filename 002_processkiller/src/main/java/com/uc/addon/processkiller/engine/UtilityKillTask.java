/*
 * Runs KillUtility from the copied jar as root: it exports CLASSPATH to the jar, starts
 * app_process with the space-separated package names, and stores whether the command succeeded in
 * ProcessUtils.killSucceeded.
 */
package com.uc.addon.processkiller.engine;

import android.content.Context;

final class UtilityKillTask implements Runnable {
	
	final Context context;
	final String packageNames;
	
	UtilityKillTask(Context context, String packageNames) {
		this.context = context;
		this.packageNames = packageNames;
	}
	
	public final void run() {
        String filesPath = context.getApplicationContext().getFilesDir().getAbsolutePath();
        String exportPath = "export CLASSPATH=" +filesPath+ "/KillUtility.jar \n";

        String cmd = "app_process " + filesPath
          + " com.example.test.KillUtility " + packageNames;

        if (RootCommand.execute(exportPath + cmd)) {
			ProcessUtils.killSucceeded = true;
		} else {
			ProcessUtils.killSucceeded = false;
		}		
	}
	
}
