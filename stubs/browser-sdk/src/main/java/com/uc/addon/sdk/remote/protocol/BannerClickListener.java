/*
 * Stand-in for the browser's add-on SDK: told when a banner's button is pressed or the banner
 * is dismissed.
 */
package com.uc.addon.sdk.remote.protocol;

public abstract class BannerClickListener {

    public abstract void onBannerClick(int buttonId);

    public abstract void onBannerDismiss();
}
