package com.uc.addon.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.uc.addon.processkiller.application.ProcessKillerApplication;
import com.uc.addon.sdk.remote.Browser;

import java.util.Locale;
import java.util.Observable;

/**
 * The add-on's strings in the current language. A code such as "en-us" or "zh-cn" picks the
 * language; observers are told when it changes. The strings are the add-on's string resources,
 * read through the context it was given, else the application's.
 */
public final class LanguageManager extends Observable {

	private static LanguageManager instance = new LanguageManager();

	private volatile Context context;
	private volatile String language = "";
	private volatile Resources resources;

	public static LanguageManager getInstance() {
		return instance;
	}

	public final void init(Context context, Browser browser) {
		this.context = context;
		resources = null;
	}

	public final void setLanguage(Context context, String code) {
		this.context = context;
		if (!code.equalsIgnoreCase(language)) {
			language = code;
			resources = null;
			setChanged();
			notifyObservers();
		}
	}

	public final String getLanguage() {
		return language;
	}

	public final String getString(String key) {
		Context ctx = context != null ? context : ProcessKillerApplication.appContext;
		Resources res = localizedResources(ctx);
		return res.getString(res.getIdentifier(key, "string", ctx.getPackageName()));
	}

	private synchronized Resources localizedResources(Context ctx) {
		if (resources == null) {
			Resources res = ctx.getResources();
			Configuration config = new Configuration(res.getConfiguration());
			if (language.length() > 0) {
				String[] parts = language.split("-");
				config.locale = parts.length > 1 ? new Locale(parts[0], parts[1].toUpperCase(Locale.US))
						: new Locale(parts[0]);
			}
			resources = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? ctx.createConfigurationContext(config).getResources()
					: new Resources(res.getAssets(), res.getDisplayMetrics(), config);
		}
		return resources;
	}
}
