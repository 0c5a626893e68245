/*
 * Wraps the Adobe Mobile Config calls. Building the instance hands the library the application
 * context. Lifecycle data collection is started for each activity and paused on stop. The privacy
 * status is switched between opt-in and opt-out and can be read back.
 */
package at.billa.service.tracking;

import android.app.Activity;
import android.content.Context;

import com.adobe.mobile.Config;
import com.adobe.mobile.MobilePrivacyStatus;

/**
 * Interface für Adobe Tracking
 */
public class Tracker {

    private static volatile Tracker INSTANCE;

    public static Tracker getInstance(Context context) {
        if(INSTANCE == null) {
            synchronized(Tracker.class) {
                INSTANCE = new Tracker(context);
            }
        }

        return INSTANCE;
    }

    private Tracker(Context context) {
        // Passes the application context rather than the given one, so Config receives the
        // app-wide context even when called with an Activity.
        Config.setContext(context.getApplicationContext());
    }

    public void trackActivityStart(Activity activity) {
        Config.collectLifecycleData(activity);
    }

    public void trackActivityStop(Activity activity) {
        Config.pauseCollectingLifecycleData();
    }

    public void setOptSetting(boolean setReceivePushNotifications) {
        if(setReceivePushNotifications) {
            Config.setPrivacyStatus(MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_IN);
        } else {
            Config.setPrivacyStatus(MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_OUT);
        }
    }

    public boolean getTrackingStatus() {
        // Compares the enum constant's name as text, so only the opt-in status yields true;
        // opt-out and any other status yield false.
        return Config.getPrivacyStatus().name().equals("MOBILE_PRIVACY_STATUS_OPT_IN");
    }
}
