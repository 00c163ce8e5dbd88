/*
 * Thin wrapper that calls restartPackage on the given activity manager and passes any
 * RemoteException up to its caller.
 */
package com.example.test;

import android.app.IActivityManager;
import android.os.RemoteException;

public class KillUtilityEclair {

    public static void restartPackage(IActivityManager am, String pkgName) throws RemoteException {
        am.restartPackage(pkgName);
    }
}
