package com.uc.addon.processkiller.engine;

import java.io.DataOutputStream;

/**
 * Runs shell lines as root through the phone's su.
 */
public final class RootCommand {

	/**
	 * True when su ran the lines and they exited 0.
	 */
	public static boolean execute(String command) {
		try {
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream out = new DataOutputStream(process.getOutputStream());
			out.writeBytes(command + "\nexit\n");
			out.flush();
			out.close();
			return process.waitFor() == 0;
		} catch (Exception e) {
			return false;
		}
	}
}
