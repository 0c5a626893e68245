// Stand-in for the OneSignal push SDK v3 (not served by any registry): a plain stand-in with only the members the older app calls; it receives no pushes.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification = new OSNotification();
    public OSNotificationAction action = new OSNotificationAction();
}
