// Stand-in for the renamed ad-tracking SDK facade (not served by any registry): a plain stand-in with only the
// members the older app calls; it tracks nothing. The SDK's own copy under src/main/java stays out.
package com.ixridor.adformtrackingsdk;

import android.content.Context;

public final class AdformTrackingSdk {

    private AdformTrackingSdk() {
    }

    public static void setAppName(String name) {
    }

    public static void startTracking(Context context, int trackingId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause() {
    }
}
