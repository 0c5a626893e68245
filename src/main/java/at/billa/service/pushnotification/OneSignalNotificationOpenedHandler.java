/*
 * Routes taps on OneSignal notifications. The launch URL is matched exactly against a fixed set of
 * app links, and each known link is mapped to an internal route opened through RouterConfig. Any
 * other URL goes to whichever app handles it through ACTION_VIEW. The context passed to the
 * constructor is kept and used for every open.
 */
package at.billa.service.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import at.billa.service.utils.RouterConfig;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.droidparts.util.L;

public class OneSignalNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    private Context context;

    public OneSignalNotificationOpenedHandler(Context context) {
        this.context = context;
    }
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        String url = result.notification.payload.launchURL;

        // Notifications without a launch URL are ignored.
        if (url == null)
            return;
        L.i("XXX" + url);
        // A string switch is exact and case-sensitive, so a known link with a trailing slash or a
        // query falls to default. For example, the vtc/bons link opens the route
        // inapp/vtc/voucher/false.
        switch (url) {
            case "billacz://vtc/overview":
                RouterConfig.getInstance().openFromNotification(context, "inapp/vtc");
                break;

            case "billacz://vtc/bons":
                RouterConfig.getInstance().openFromNotification(context, "inapp/vtc/voucher/false");
                break;

            case "billacz://vtc/advantages":
                RouterConfig.getInstance().openFromNotification(context, "inapp/vtc/advantages");
                break;

            case "billacz://flyer":
                RouterConfig.getInstance().openFromNotification(context, "inapp/flyer");
                break;

            case "billacz://vtc/account":
                RouterConfig.getInstance().openFromNotification(context, "inapp/account");
                break;

            default:
                try {
                    final Intent generatedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK is set because the stored context may not be an Activity.
                    generatedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(generatedIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
