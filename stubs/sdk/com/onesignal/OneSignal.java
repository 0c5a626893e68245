// Stand-in for the OneSignal push SDK v3 (served as com.onesignal:OneSignal 3.16.1, kept out): under the host the
// served SDK runs the app's opened handler, but it then reports the open to its own servers at a fixed address that
// no setting points at this machine, it registers only with the project's OneSignal app id (manifest
// onesignal_app_id, not given), and it needs the old support library, whose res clash with androidx.core's in aapt.
// Only the members the older app calls; it receives no pushes. getNotificationOpenedHandler and getExternalUserId
// are the stand-in's own, for the tests.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static NotificationOpenedHandler openedHandler;
    private static String externalUserId;

    private OneSignal() {
    }

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setExternalUserId(String id) {
        externalUserId = id;
    }

    public static String getExternalUserId() {
        return externalUserId;
    }

    /** The handler given at init; a test opens a notification through it. */
    public static NotificationOpenedHandler getNotificationOpenedHandler() {
        return openedHandler;
    }

    public static final class Builder {
        private NotificationOpenedHandler handler;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
