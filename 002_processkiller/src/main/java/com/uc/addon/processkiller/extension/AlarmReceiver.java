/*
 * Receives the repeating alarm scheduled by LowMemoryCleanReceiver; on the low_memory_notification
 * action it records the event and asks the browser to show a banner with localized text and one
 * button. The banner's listener keeps this receiver to reach the context stored on the latest
 * broadcast.
 */
package com.uc.addon.processkiller.extension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uc.addon.processkiller.engine.EventTracker;
import com.uc.addon.language.LanguageManager;
import com.uc.addon.sdk.remote.protocol.BannerBuilderRemote;
import com.uc.addon.sdk.remote.protocol.BannerClickListener;

public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * Built with this receiver so AlarmBannerListener can read the context field once onReceive
	 * has set it.
	 */
	public BannerClickListener bannerListener = new AlarmBannerListener(this);
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;

		// equalsIgnoreCase returns false for a null action, so such intents are ignored.
		if ("low_memory_notification".equalsIgnoreCase(intent.getAction())) {

			// statistics on low memory
			ProcessKillerExtension.logStat("com.uc.addon.processkiller", "5");
			EventTracker.sendEvent(this.context, "low_mem", "button");

			// show low memory notification
			String textLabel = LanguageManager.getInstance().getString("banner_label_string");
			String buttonText = LanguageManager.getInstance().getString("banner_button_string");

			BannerBuilderRemote builder = new BannerBuilderRemote();
			builder.addTextLabel(textLabel, 0);
			// AlarmBannerListener starts a clean only for this button id.
			builder.addButton(buttonText, 1052688);
			builder.setBannerClickListener(bannerListener);

			ProcessKillerExtension.showBanner(builder);
		}
	}
}
