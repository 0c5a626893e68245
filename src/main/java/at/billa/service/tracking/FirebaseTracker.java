/*
 * Reports screen views to Firebase Analytics through one lazily created, synchronized instance.
 * Only the context from the first getInstance call is used; contexts passed in later calls are
 * ignored.
 */
package at.billa.service.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker {
    private static FirebaseTracker INSTANCE;
    FirebaseAnalytics mFirebaseAnalytics;

    FirebaseTracker(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static synchronized FirebaseTracker getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new FirebaseTracker(context);
        }
        return INSTANCE;
    }

    /**
     * Logs a SCREEN_VIEW event whose bundle carries the given screen name and screen class.
     */
    public void TrackScreen(String screen_name, String screen_class) {
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen_name);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screen_class);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
