/*
 * Stand-in for the browser's add-on SDK (the browser is not here). The host creates the
 * extension, hands it its browser and the application's context with attach, then invokes it.
 */
package com.uc.addon.sdk.remote;

import android.content.Context;

public abstract class AbstractExtension {

    private Browser browser;
    private Context applicationContext;

    public final void attach(Browser browser, Context applicationContext) {
        this.browser = browser;
        this.applicationContext = applicationContext;
    }

    public abstract void onInvoke();

    public final Browser getBrowser() {
        return browser;
    }

    public final Context getApplicationContext() {
        return applicationContext;
    }
}
