package com.uc.addon.processkiller.engine;

import android.text.TextUtils;

public final class ProtectedProcesses {
	
	/* Processes that are never killed */
	public static final String[][] PROTECTED_PROCESSES = { 
		{ "*", "com.uc.addon.processkiller" },			// this add-on
		{ "*", "com.sec.android.app.twlauncher" },		// TW Launcher
		{ "*", "com.sec.android.app.launcher" },		// Samsung Launcher
		{ "*", "com.UCMobile" },						// UCMobile
		{ "*", "com.UCMobile.intl" }, 					// UCMobile intl
		{ "*", "com.UCMobile.jsc" },					// UCMobile JSC
		{ "*", "com.UCMobile.ac" },
		{ "*", "com.UCMobile.intl.ac" },
		{ "*", "com.android.phone" },
		{ "*", "com.android.mms" },
		{ "*", "com.UCMobile.addon" },
		{ "*", "com.android.systemui" },
		{ "*", "android.process.acore" },
		{ "*", "com.google.process.gapps" },
		{ "htc", "com.htc.android.htcime" },
		{ "moto", "com.motorola.usb" },
		{ "coolpad", "com.yulong.android.coolpadime" },
		{ "*", "system" }
	};
	
	/* Default white list */
	public static final String[][] WHITE_LIST = { 
		{ "*", "com.baidu.input" },
		{ "*", "com.android.settings" },
		{ "*", "com.android.smspush" }, 
		{ "*", "com.android.contacts" }, 
		{ "*", "com.android.inputmethod.latin" }, 	// Android InputMethod
		{ "*", "com.sohu.inputmethod.sogou" }, 		// Sogou InputMethod
		{ "*", "com.android.inputmethod.pinyin" },
		{ "*", "com.huawei.inputmethod.hwpal" }, 	// Huawei InputMethod
		{ "*", "com.android.defcontainer" }, 		// default container
		{ "*", "com.android.quicksearchbox" },
		{ "*", "com.huawei.android.pushagent" },
		{ "*", "com.samsung.inputmethod" }, 		// Samsung InputMethod
		{ "*", "com.cyanogenmod.trebuchet" }
	};
	
	/**
	 * Whether the process name is protected.
	 */
	public static boolean isProtected(String processName) {
		for (String[] array : PROTECTED_PROCESSES) {
			if (!TextUtils.isEmpty(processName) 
					&& processName.equalsIgnoreCase(array[1])) {
				return true;
			}			
		}
		return false;
	}
	
	/**
	 * Whether the process name is in the default white list.
	 */
	public static boolean isWhiteListed(String processName) {
		if (!TextUtils.isEmpty(processName)) {
			for (String[] data : WHITE_LIST) {
				if (processName.equalsIgnoreCase(data[1])) {
					return true;
				}
			}
		}
		return false;
	}

}
