/*
 * Stand-in for the phone's android.os.Build. The phone's SDK level is the system property
 * "phone.sdk" (10 when unset), so that a run can play an older phone.
 */
package android.os;

public class Build {

    public static class VERSION {
        public static int SDK_INT = Integer.getInteger("phone.sdk", 10);
    }

    public static class VERSION_CODES {
        public static final int ECLAIR_MR1 = 7;
    }
}
