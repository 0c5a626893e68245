/*
 * Finds a package's launch intent through PackageManager. isInstalled reports a package as
 * installed only when it has such an intent, so an installed app without a launcher activity
 * counts as absent.
 */
package at.billa.service.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class PlayStoreUtils {

    public static boolean isInstalled(Context context, String packagename) {
        return getLaunchIntent(context, packagename) != null;
    }

    public static Intent getLaunchIntent(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getLaunchIntentForPackage(packagename);
    }
}
