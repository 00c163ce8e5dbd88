package com.uc.addon.processkiller.engine;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class MemoryInfo {
	
	/**
	 * Total memory in bytes.
	 */	
	public static long totalMemory() {
		long total = 0;
		String meminfo = "/proc/meminfo";
		BufferedReader mreader = null;
		try {
			// the first line of /proc/meminfo is MemTotal in kB
			FileReader mfreader = new FileReader(meminfo);
			mreader = new BufferedReader(mfreader, 8192);
			String[] array = mreader.readLine().split("\\s+");
			total = Integer.valueOf(array[1]).intValue() * 1024L;
			mreader.close();
		} catch (IOException e) {	
		}		
		return total;
	}

}
