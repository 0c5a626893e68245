package at.billa.service.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import org.droidparts.util.L;

public final class AndroidUtils {

    private AndroidUtils() {
    }

    /** Starts the intent; returns false (and logs) when no activity handles it. */
    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            L.w(e);
            return false;
        }
    }
}
