/*
 * Two static helpers: one sends a Google Analytics event in the fixed category "browsefaster" with
 * value 1, and one asks the package manager whether any activity resolves the INVOKE action.
 */
package com.uc.addon.processkiller.engine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public final class EventTracker {
	
	/**
	 * Send a user action event to Google Analytics.
	 */
	public static void sendEvent(Context context, String action, String label) {
		EasyTracker easyTracker = EasyTracker.getInstance(context);
		// When no tracker instance comes back, the event is dropped without error.
		if (easyTracker != null) {
			easyTracker.send(MapBuilder.createEvent("browsefaster", action, label, Long.valueOf(1)).build());
		}
	}
	
	/**
	 * Whether an activity handles the UC browser invoke action.
	 */
	public static boolean isUcBrowserInstalled(Context context) {
		Intent myLauncher = new Intent("com.UCMobile.intent.action.INVOKE");
		return (null != context.getPackageManager().resolveActivity(myLauncher, PackageManager.MATCH_DEFAULT_ONLY));
	}
	
}
