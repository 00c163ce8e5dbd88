/*
 * Gathers the device's running processes into a display list, kills chosen ones, and persists
 * settings and the white list. getRunningProcesses builds labeled user and system sections from
 * ActivityManager data; killProcesses checks for root and then either starts force-stop and
 * KillUtility threads or asks ActivityManager to kill background processes. Both consult the
 * shared WhiteList, ProtectedProcesses and a launcher-name test, so loadWhiteList has to run first
 * for saved entries to count. Started kill threads are kept until cancelKillThreads interrupts
 * them.
 */
package com.uc.addon.processkiller.engine;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.uc.addon.processkiller.application.ProcessKillerApplication;
import com.uc.addon.processkiller.c.AppItem;
import com.uc.addon.processkiller.c.LabelItem;
import com.uc.addon.language.LanguageManager;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProcessUtils {
	
	/** Whether the last kill run succeeded. */
	public static boolean killSucceeded = false;
	
	/** Threads running kill commands. */
	private static ArrayList killThreads = new ArrayList();
	
	/**
	 * Usage memory percentage.
	 */	
	public static int usedMemoryPercent(Context context) {
		// Total comes from /proc/meminfo in bytes and availMem is in bytes too, so e.g. 2000 MB
		// total with 500 MB free gives (1500 * 100) / 2000 = 75.
		long totalMemory = MemoryInfo.totalMemory();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		long usedMemory = totalMemory - memoryInfo.availMem;
		return (int) ((usedMemory * 100) / MemoryInfo.totalMemory());
	}
	
	/**
	 * Get all running processes on the device.
	 */
	public static ArrayList getRunningProcesses(Context context) {
		ArrayList list = new ArrayList();
		ArrayList userList = new ArrayList();
		ArrayList systemList = new ArrayList();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
		PackageManager pm = context.getPackageManager();
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		
		// For each running process: build a ProcessInfo, preset its checked flag from the white
		// list, read its memory, load its icon and label, then place it in the user or system
		// section.
		for (ActivityManager.RunningAppProcessInfo pi : processes) {
			com.uc.addon.processkiller.c.ProcessInfo processInfo = new com.uc.addon.processkiller.c.ProcessInfo();
			processInfo.setUid(pi.uid);
			int pid = pi.pid;
			String packageName = pi.processName;
			processInfo.setPackageName(packageName);
			// White-list lookups compare by name only, so the label set to Build.MODEL does not
			// affect the match.
			ProcessInfo wlp = ProcessInfo.newBuilder()
					.setLabel(Build.MODEL)
					.setName(packageName)
					.build();
			
			if (WhiteList.getInstance().contains(wlp)) {
				processInfo.setChecked(false);
			} else {
				processInfo.setChecked(true);
			}
			
			int[] m = { pid };
			android.os.Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(m);
			// Stores the dalvikPrivateDirty value of the single queried pid, which Android reports
			// in kB.
			processInfo.setMemory(memoryInfos[0].dalvikPrivateDirty);
			
			ApplicationInfo appInfo;
			try {
				appInfo = pm.getApplicationInfo(packageName, 0);
				Drawable d = appInfo.loadIcon(pm);
				Bitmap bm = BitmapUtils.drawableToBitmap(d);
				if (bm != null) {
					int w = bm.getWidth();
					int h = bm.getHeight();
					// The icon is copied out as an ARGB pixel array plus width and height, e.g. a
					// 48x48 icon gives 2304 ints.
					int[] pixels = new int[h * w];
					bm.getPixels(pixels, 0, w, 0, 0, w, h);
					processInfo.setPixels(pixels);
					processInfo.setWidth(w);
					processInfo.setHeight(h);				
				}
				processInfo.setLabel(appInfo.loadLabel(pm).toString());
				
				if (!ProtectedProcesses.isProtected(packageName) && !isLauncher(packageName)) { // protected processes and launchers are not listed
					// updated system apps are listed with user apps
					boolean isUserApp = (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
							|| (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
					if (isUserApp) {
						processInfo.setSelected(true);
						userList.add(new AppItem(processInfo));	
					} else {
						processInfo.setSelected(false);
						systemList.add(new AppItem(processInfo));
					}
				}			
			} catch (Exception e) {
				// A process whose name the PackageManager cannot resolve as a package throws here
				// and is skipped, so it appears in neither section.
				continue;
			}
		}
		if (!userList.isEmpty()) {
			Collections.sort(userList, new UserAppComparator());
		}
		if (!systemList.isEmpty()) {
			Collections.sort(systemList, new SystemAppComparator());
		}
		// The result is one flat list: a LabelItem header with the section count, e.g. "( 3 )",
		// then its AppItems, first for user and then for system apps; headers are added even when
		// a section is empty.
		list.add(new LabelItem(LanguageManager.getInstance().getString("user_app_process") + "( " + userList.size() + " )"));
		list.addAll(userList);
		list.add(new LabelItem(LanguageManager.getInstance().getString("system_app_process") + "( " + systemList.size() + " )"));
		list.addAll(systemList);
		return list;
	}
	
	/**
	 * Kill all selected processes. 
	 */
	public static boolean killProcesses(Context context, ArrayList processesToKill) {
		// Reset first so a success from the previous run does not carry over into a failed one.
		killSucceeded = false;
		try {
			boolean isRoot;
			// A root flag already set in ProcessKillerApplication skips the probe; otherwise a new
			// RootChecker runs "id" through su on every call and blocks until it exits.
			if (ProcessKillerApplication.rooted) {
				isRoot = true;
			} else {
				isRoot = new RootChecker().isRoot();
			}
			// Collects space-separated names of non-vendor packages, e.g. "a.b c.d ", for one
			// KillUtility run after the loop.
			String uCProcessNames = "";
			
			if (processesToKill != null) {
				if (processesToKill.size() > 0) {
					for (int i = 0; i < processesToKill.size(); i++) {
						com.uc.addon.processkiller.c.ProcessInfo processInfo = (com.uc.addon.processkiller.c.ProcessInfo) processesToKill.get(i);
						String packageName = processInfo.getPackageName();
						
						/* Whitelisted processes are skipped */
						ProcessInfo wlp = ProcessInfo.newBuilder()
								.setLabel(Build.MODEL)
								.setName(packageName)
								.build();
						boolean isWhiteListed = WhiteList.getInstance().contains(wlp);
						
						if (isRoot) {
							if (!isWhiteListed && !ProtectedProcesses.isProtected(packageName) && !isLauncher(packageName)) {
								boolean isSystemApp = false;
								// A package name starting with one of these fixed vendor prefixes,
								// compared in lower case, is treated as a system app and left out
								// of uCProcessNames.
								if (packageName.toLowerCase().startsWith("com.sec.android")) {
									isSystemApp = true;
								} else if (packageName.toLowerCase().startsWith("com.motorola")) {
									isSystemApp = true;
								} else if (packageName.toLowerCase().startsWith("com.lge")) {
									isSystemApp = true;
								} else if (packageName.toLowerCase().startsWith("com.android")) {
									isSystemApp = true;
								} else if (packageName.toLowerCase().startsWith("com.htc")) {
									isSystemApp = true;
								} else if (packageName.toLowerCase().startsWith("com.google.android")) {
									isSystemApp = true;
								} else if (packageName.toLowerCase().startsWith("com.xiaomi")) {
									isSystemApp = true;
								} else if (packageName.toLowerCase().startsWith("com.miui")) {
									isSystemApp = true;
								} else if (packageName.toLowerCase().startsWith("com.samsung.sec.android")) {
									isSystemApp = true;
								}
								if (isSystemApp == false) {
									uCProcessNames += packageName + " "; // collected for a single KillUtility run
								}
								// Above HONEYCOMB_MR2, i.e. API 14 and up, each non-vendor package
								// gets its own thread running "am force-stop" as root.
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2 && (isSystemApp == false || isLauncher(packageName))) {
					                String cmd = "am force-stop " + packageName;
					    			Thread t = new Thread(new ForceStopTask(cmd));
					    			t.start();
					    			killThreads.add(t);
								}
							}
						} else {
							// Without root only platform APIs are used: killBackgroundProcesses
							// from API 8, restartPackage on API 7 and below.
							if (!isWhiteListed && !ProtectedProcesses.isProtected(packageName) && !isLauncher(packageName)) {	
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
									((ActivityManager) context
											.getSystemService(Context.ACTIVITY_SERVICE))
											.killBackgroundProcesses(packageName);
								} else {
									((ActivityManager) context
											.getSystemService(Context.ACTIVITY_SERVICE))
											.restartPackage(packageName);
								}
							}
						}
					}
				}
			}
			// The KillUtility path runs only on rooted devices at API 13 or lower, where no
			// force-stop threads were started, and only once the jar is installed and at least one
			// name was collected.
			if (isRoot) {
				/* root way */
				if (KillUtilityInstaller.install(context)) {
					if (!TextUtils.isEmpty(uCProcessNames)) {
						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {							
					    	Thread t = new Thread(new UtilityKillTask(context, uCProcessNames));
					    	t.start();
					    	killThreads.add(t);
						}
					}
				}	
			}
			// True means every kill was started without an exception, not that the processes have
			// ended; a UtilityKillTask thread may later overwrite killSucceeded with its command
			// result.
			killSucceeded = true;
		} catch (Exception e) {
			killSucceeded = false;
		}
		return killSucceeded;
	}
	
	/**
	 * set whether clean memory check or not.
	 */
	public static void setCleanNotification(Context context, boolean isCleaned) {
		// Settings are written with commit(), which saves synchronously before returning.
		final SharedPreferences preferences = context.getSharedPreferences("setting_preferences", Context.MODE_WORLD_READABLE);
		Editor editor = preferences.edit();
		editor.putBoolean("clear_memory_notification", isCleaned);
		editor.commit();
	}

	/**
	 * return whether clean memory check or not.
	 */
	public static boolean isCleanNotification(Context context) {
		// Defaults to true when the key was never written; MODE_MULTI_PROCESS makes the read pick
		// up writes made from another process.
		final SharedPreferences preferences = context.getSharedPreferences("setting_preferences", Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
		return preferences.getBoolean("clear_memory_notification", true);
	}
	
	/**
	 * mark root setting done.
	 */
	public static void setRootSettingDone(Context context) {
		final SharedPreferences preferences = context.getSharedPreferences("setting_preferences", Context.MODE_WORLD_READABLE);
		Editor editor = preferences.edit();
		editor.putBoolean("root_setting", true);
		editor.commit();
	}

	/**
	 * whether use first time open app.
	 */
	public static boolean isFirstOpenApp(Context context) {
		// First-open flags live in the default shared preferences and read true until the matching
		// set...Done call writes false.
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean("is_first_Open_App", true);
	}
	
	/**
	 * use first time open app done.
	 */
	public static void setFirstOpenAppDone(Context context) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = preferences.edit();
		editor.putBoolean("is_first_Open_App", false);
		editor.commit();
	}
	
	/**
	 * whether the add-on description is opened for the first time.
	 */
	public static boolean isFirstOpenAddonDesc(Context context) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean("is_first_Open_Addon_desc", true);
	}
	
	/**
	 * first opening of the add-on description done.
	 */
	public static void setFirstOpenAddonDescDone(Context context) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = preferences.edit();
		editor.putBoolean("is_first_Open_Addon_desc", false);
		editor.commit();
	}
	
	/**
	 * save selected process
	 */
	public static void saveCheckedProcess(Context context, String selected) {
		// The selection string is stored as given; getCheckedProcess returns "all" when none was
		// saved.
		final SharedPreferences preferences = context.getSharedPreferences("process_preferences", Context.MODE_WORLD_READABLE);
		Editor editor = preferences.edit();
		editor.putString("checked_process", selected);
		editor.commit();
	}
	
	/**
	 * return selected process
	 */
	public static String getCheckedProcess(Context context) {
		final SharedPreferences preferences = context.getSharedPreferences("process_preferences", Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
		return preferences.getString("checked_process", "all");
	}
	
	/**
	 * Send update broadcast.
	 */
	public static void sendUpdateBroadcast(Context context) {
		// Broadcasts the action com.uc.addon.processkiller.action with the extra updateLists=true
		// to any receiver registered for it.
		final Intent intent = new Intent();
		final Bundle bundle = new Bundle();
		bundle.putBoolean("updateLists", true);
		intent.putExtras(bundle);
		intent.setAction("com.uc.addon.processkiller.action");
		context.sendBroadcast(intent);		
	}
	
	/**
	 * Whether the package name looks like a launcher.
	 */
	private static boolean isLauncher(String packageName) {
		// Matches by substring ignoring case, so any name containing launcher, e.g.
		// com.example.mylauncher, is kept out of both listing and killing.
		return !TextUtils.isEmpty(packageName)
				&& packageName.toLowerCase().contains("launcher");
	}
	
	/**
	 * load white ProcessInfo from persistent.
	 */
	public static void loadWhiteList(Context context) {
		final List stores = new ArrayList();
		// A null result means no usable saved file, so the default ProtectedProcesses.WHITE_LIST
		// is used instead, dropping entries with an empty package name.
		final ProcessList list = WhiteListLoader.load(context, "white_list.dat");
		if (list != null) {
			/* Load from persistent state */
			for (int i = 0, c = list.size(); i < c; i++) {
				stores.add(list.getItem(i));
			}
		} else {
			/* Load default white list */
			for (String[] test : ProtectedProcesses.WHITE_LIST) {
				if (test != null) {
					final String packageName = test[1];
					if (!TextUtils.isEmpty(packageName)) {
						ProcessInfo info = ProcessInfo.newBuilder()
								.setLabel(Build.MODEL)
								.setName(packageName)
								.build();
						stores.add(info);
					}
				}
			}
		}
		// An empty result leaves the current in-memory white list untouched.
		if (stores.size() > 0) {
			WhiteList.getInstance().set(stores);
		}
	}
	
	/**
	 * Save white process to persistent.
	 */
	public static void saveWhiteList(Context context) {
		// The whole in-memory white list is serialized into one ProcessList that replaces
		// white_list.dat; I/O errors are caught without reporting.
		final ProcessListBuilder builder = ProcessListBuilder.create();
		final List list = WhiteList.getInstance().getAll();
		for (int i = 0; i < list.size(); i++) {
			builder.addItem((ProcessInfo) list.get(i));
		}		
        FileOutputStream fos = null;
		try {
			fos = context.openFileOutput("white_list.dat", Context.MODE_PRIVATE);
			fos.write(builder.build().toByteArray());
			fos.flush();
			fos.close();	
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}
	
	/**
	 * sum of memory.
	 */
	public static int sumMemory(ArrayList processesToKill) {
		// Returns the total in kB of the queued ProcessInfo memory values; a null or empty list
		// gives 0.
		int sum = 0;
		if (processesToKill != null) {
			for (int i = 0; i < processesToKill.size(); i++) {
				sum += ((com.uc.addon.processkiller.c.ProcessInfo) processesToKill.get(i)).getMemory();
			}
		}
		return sum;
	}
	
	/**
	 * save last time clean memory check boost button.
	 */
	public static void saveLastCleanTime(Context context, long lastTime) {
		// Time is stored as given; getLastCleanTime returns 0 when none was saved.
		final SharedPreferences preferences = context.getSharedPreferences("setting_preferences", Context.MODE_WORLD_READABLE);
		Editor editor = preferences.edit();
		editor.putLong("last_clean_time", lastTime);
		editor.commit();
	}
	
	/**
	 * return last time clean memory check boost button.
	 */
	public static long getLastCleanTime(Context context) {
		final SharedPreferences preferences = context.getSharedPreferences("setting_preferences", Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
		return preferences.getLong("last_clean_time", 0);
	}
	
    /**
     * killThreads holds every thread started by killProcesses across runs; this interrupts each
     * one still alive and then forgets all of them, but interrupting only sets a flag and does not
     * undo a command already started.
     */
    public static void cancelKillThreads() {	//Clear last run threads. 
    	if (killThreads != null) {
    		for (Thread t : (ArrayList<Thread>) killThreads) {
                synchronized (t) {
                    if (t.isAlive()) {
                        t.interrupt();
                    }
                }
    		}
    		killThreads.clear();
    	}   	
    }

}
