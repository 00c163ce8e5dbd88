/*
 * Force-stops every package named on the command line through the system activity manager, using
 * the older restartPackage helper on API level 7 and below and forceStopPackage above it; with no
 * arguments it does nothing.
 */
package com.example.test;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.os.Build;
import android.os.RemoteException;

public class KillUtility {

    public static void main(String[] args) {
        if (args.length > 0) {
            IActivityManager am = ActivityManagerNative.getDefault();
            // A RemoteException on any package ends the loop silently, so the packages after it
            // are left running.
            try {
                for (String pkgName : args) {
                    // Older platforms lack forceStopPackage, so fall back to restartPackage there
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
                        KillUtilityEclair.restartPackage(am, pkgName);
                    } else {
                        am.forceStopPackage(pkgName);
                    }
                }
            } catch (RemoteException ignore) {
            }
        }
    }
}
