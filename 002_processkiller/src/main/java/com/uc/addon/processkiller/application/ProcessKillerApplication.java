/*
 * Sets up the add-on's process: it stores the application context for code that runs without one
 * and installs the chaining crash handler. On first launch it reports the install and the result
 * of the browser check, then marks first launch done. Static fields hold state shared across
 * components: the cleaning flag and kill list that CleanTask sets, fills and empties, and weak
 * activity references that finishActivities closes together.
 */
package com.uc.addon.processkiller.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.uc.addon.processkiller.b.CrashHandler;
import com.uc.addon.processkiller.engine.EventTracker;
import com.uc.addon.processkiller.engine.ProcessUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ProcessKillerApplication extends Application {

	/** application context */
	public static Context appContext;

	/** clean state */
	public static boolean cleaning = false;

	public static boolean rooted = false;

	/** processesToKill and processList variable */
	public static ArrayList processesToKill = new ArrayList();
	public static ArrayList processList = null;

	/**
	 * Weak references let a registered activity be garbage collected while it is still listed
	 * here.
	 */
	private static ArrayList activityRefs = new ArrayList();

	@Override
	public void onCreate() {

		super.onCreate();

		appContext = getApplicationContext();
		CrashHandler.install();

		// install statistics
		if (ProcessUtils.isFirstOpenApp(this)) {
			EventTracker.sendEvent(this, "install", "install");

			if (EventTracker.isUcBrowserInstalled(this)) {
				EventTracker.sendEvent(this, "ucbrowser", "installed");
			} else {
				EventTracker.sendEvent(this, "ucbrowser", "uninstall");
			}

			ProcessUtils.setFirstOpenAppDone(this);
		}
	}

	/**
	 * register activity, when process clean finish activity
	 * 
	 * @param ref activity's weakReference
	 */
	public static void registerActivity(WeakReference ref) {
		activityRefs.add(ref);
	}

	/**
	 * finish all activity
	 */
	public static void finishActivities() {
		if (activityRefs != null) {
			int count = activityRefs.size();
			for (int i = 0; i < count; i++) {
				// A collected activity yields null and is skipped; the list is cleared afterwards
				// either way.
				Activity act = (Activity) ((WeakReference) activityRefs.get(i)).get();
				if (act != null) {
					act.finish();
				}
			}
			activityRefs.clear();
		}
	}
}
