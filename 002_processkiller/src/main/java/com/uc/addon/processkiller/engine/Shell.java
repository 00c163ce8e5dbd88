/*
 * Starts a named shell such as sh or su, writes one "exec <command>" line to it, waits for it to
 * exit, then collects its output and error text into a ShellResult.
 */
package com.uc.addon.processkiller.engine;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

public final class Shell {
	
	final RootChecker owner;
	private String shellName;
	
	public Shell(RootChecker owner, String shellName) {
		this.owner = owner;
		this.shellName = shellName;
	}
	
	private Process start(String command) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(shellName);
			final DataOutputStream out = new DataOutputStream(process.getOutputStream());
			// exec makes the shell replace itself with the command, so the process exit code is
			// the command's own.
			out.writeBytes("exec " + command + '\n');
			out.flush();
		} catch (Exception e) {
			process = null;
		}
		return process;
	}
	
	private static String readStream(InputStream inputStream) {
		DataInputStream is = new DataInputStream(inputStream);
		StringBuffer buffer = null;
		try {
			// available() counts only bytes readable without blocking, so this gathers what the
			// exited process left behind and returns null when nothing is there.
			if (is.available() > 0) {
				buffer = new StringBuffer(is.readLine());
				while (is.available() > 0) {
					buffer.append("\n").append(is.readLine());
				}
			}
			is.close();
		} catch (Exception e) {
		}
		return buffer != null ? buffer.toString() : null;
	}
	
	public final ShellResult run(String command) {
		Process p = start(command);
		Integer exitCode = null;
		String output = null;
		String error = null;
		if (p != null) {
			try {
				exitCode = p.waitFor();
				output = readStream(p.getInputStream());
				error = readStream(p.getErrorStream());
			} catch (InterruptedException e) {
			} catch (NullPointerException e) {
			} finally {
				p.destroy();
			}
		}
		return new ShellResult(owner, exitCode, output, error);
	}
	
}
