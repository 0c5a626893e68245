// Stand-in for the OneSignal push SDK v3 (the served SDK stays out; OneSignal.java says why): only the members
// the older app calls; it receives no pushes.
package com.onesignal;

import android.app.IntentService;
import android.content.Intent;

public abstract class NotificationExtenderService extends IntentService {

    public static class OverrideSettings {
    }

    private static int lastId;

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    protected OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        OSNotificationDisplayedResult result = new OSNotificationDisplayedResult();
        result.androidNotificationId = ++lastId;
        return result;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        if (intent != null) result.payload.launchURL = intent.getStringExtra("launchURL");
        onNotificationProcessing(result);
    }
}
