/*
 * Watches browser SDK events; when a memory-state event reports state 3 and ProcessUtils allows
 * clean notifications, it schedules a repeating wakeup alarm that broadcasts
 * low_memory_notification to AlarmReceiver.
 */
package com.uc.addon.processkiller.extension;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.uc.addon.processkiller.application.ProcessKillerApplication;
import com.uc.addon.processkiller.engine.ProcessUtils;
import com.uc.addon.sdk.remote.AbstractEventReceiver;
import com.uc.addon.sdk.remote.EventBase;
import com.uc.addon.sdk.remote.EventMemoryState;

public class LowMemoryCleanReceiver extends AbstractEventReceiver {

	@Override
	public void onEvent(int eventType, EventBase eventBase) {

		// memory state event
		if (eventType == 1600) {

			// Assumes this event type always carries an EventMemoryState.
			EventMemoryState eventMs = (EventMemoryState) eventBase;

			if (eventMs != null) {

				Context appContext = ProcessKillerApplication.appContext;

				if ((eventMs.mState == 3) && ProcessUtils.isCleanNotification(appContext)) {

					Intent alarmIntent = new Intent(appContext, AlarmReceiver.class);
					alarmIntent.setAction("low_memory_notification");

					// Equal intents with request code 0 yield the same PendingIntent, so a later
					// event replaces the scheduled alarm instead of adding one.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, alarmIntent, 0);
					AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);

					long now = SystemClock.elapsedRealtime();
					// First fires now, then every 6 hours, which is 21,600,000 ms, waking the
					// device if needed.
					alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, now, 6L * 60L * 60L * 1000L, pendingIntent);
				}
			}
		}
	}
}
