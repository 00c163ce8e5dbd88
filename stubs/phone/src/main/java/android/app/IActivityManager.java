/*
 * Stand-in for the phone's hidden android.app.IActivityManager, with only the members that
 * KillUtility calls. Not a copy of the platform's source.
 */
package android.app;

import android.os.RemoteException;

public interface IActivityManager {

    void forceStopPackage(String packageName) throws RemoteException;

    void restartPackage(String packageName) throws RemoteException;
}
