/*
 * Stand-in for the phone's android.os.RemoteException, which KillUtility catches.
 */
package android.os;

public class RemoteException extends Exception {
}
