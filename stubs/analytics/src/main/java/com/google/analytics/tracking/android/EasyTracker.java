/*
 * Stand-in for Google Analytics v3's EasyTracker. It sends nothing anywhere: each hit that the
 * add-on sends is kept in memory, where a run can read it.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EasyTracker {

    private static EasyTracker instance;

    public final List<Map<String, String>> sent = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void send(Map<String, String> hit) {
        sent.add(hit);
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
