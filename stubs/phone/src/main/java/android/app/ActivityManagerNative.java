/*
 * Stand-in for the phone's hidden android.app.ActivityManagerNative. There is no phone here: the
 * activity manager it hands out prints each package that it stops, one line each.
 */
package android.app;

public class ActivityManagerNative implements IActivityManager {

    public static IActivityManager getDefault() {
        return new ActivityManagerNative();
    }

    @Override
    public void forceStopPackage(String packageName) {
        System.out.println("force-stop " + packageName);
    }

    @Override
    public void restartPackage(String packageName) {
        System.out.println("restart " + packageName);
    }
}
