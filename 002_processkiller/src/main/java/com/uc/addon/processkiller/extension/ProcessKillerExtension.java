/*
 * Browser extension entry point. Each invocation caches the browser and context in static fields,
 * initializes localized strings, and either opens the process killer screen or, if the last clean
 * was under 30 seconds ago, shows a memory-OK toast. The static logStat and showBanner helpers do
 * nothing until onInvoke has stored the browser.
 */
package com.uc.addon.processkiller.extension;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.uc.addon.processkiller.engine.EventTracker;
import com.uc.addon.processkiller.engine.ProcessUtils;
import com.uc.addon.language.LanguageManager;
import com.uc.addon.sdk.remote.AbstractExtension;
import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.Stat;
import com.uc.addon.sdk.remote.protocol.BannerBuilderRemote;

public class ProcessKillerExtension extends AbstractExtension {

	private static Browser browser;
	private static Context appContext;

	@Override
	public void onInvoke() {

		browser = getBrowser();
		appContext = getApplicationContext();

		LanguageManager.getInstance().init(appContext, browser);

		long lastTime = ProcessUtils.getLastCleanTime(appContext);
		long currTime = System.currentTimeMillis();

		// over 30 seconds
		if (Math.abs(lastTime - currTime) >= (30 * 1000)) {

			EventTracker.sendEvent(appContext, "active", "pannel");

			Intent intent = new Intent();
			intent.setAction("android.intent.action.processkiller");
			intent.putExtra("com_from_where", 1);
			// Starting an activity from a non-activity context needs this flag.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);

			ProcessUtils.cancelKillThreads();

		} else {

			String message = LanguageManager.getInstance().getString("phone_memory_ok");
			showToast(appContext, message);

		}
	}

	public static void logStat(String extension_id, String statKey) {

		if (browser != null) {
			Stat stat = browser.stat;
			if (stat != null) {
				stat.addStat(extension_id, statKey);
			}
		}
	}

	public static void showBanner(BannerBuilderRemote builder) {

		if (browser != null) {
			try {
				browser.util.showBanner(builder);
			} catch (RemoteException ignored) {
			}
		}
	}

	public static void showToast(Context context, String message) {

		// Null or empty messages show no toast.
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}
}
