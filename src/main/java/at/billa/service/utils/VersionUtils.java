/*
 * Answers whether the running Android API level reaches KitKat or Marshmallow, and applies a text
 * appearance style through whichever TextView method the running level provides.
 */
package at.billa.service.utils;

import android.os.Build;
import android.widget.TextView;

public class VersionUtils {
    public static boolean isKitkatOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isMarshmallowOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @SuppressWarnings("deprecation")
    public static void setTextAppearance(TextView v, int resId){
        if (isMarshmallowOrNewer()) {
            v.setTextAppearance(resId);
        } else {
            v.setTextAppearance(v.getContext(), resId);
        }
    }
}
