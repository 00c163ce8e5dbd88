/*
 * Stand-in for the browser's add-on SDK: the browser's utilities. A shown banner is printed and
 * kept, so that a run can press one of its buttons.
 */
package com.uc.addon.sdk.remote;

import android.os.RemoteException;

import com.uc.addon.sdk.remote.protocol.BannerBuilderRemote;

public class BrowserUtil {

    public volatile BannerBuilderRemote shownBanner;

    public void showBanner(BannerBuilderRemote banner) throws RemoteException {
        shownBanner = banner;
        System.out.println("banner: " + banner);
    }
}
