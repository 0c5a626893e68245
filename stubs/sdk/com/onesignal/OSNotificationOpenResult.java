// Stand-in for the OneSignal push SDK v3 (the served SDK stays out; OneSignal.java says why): only the members
// the older app calls; it receives no pushes.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification = new OSNotification();
    public OSNotificationAction action = new OSNotificationAction();
}
