// Stand-in for the legacy Fabric Crashlytics SDK (not served by any registry): a plain stand-in with only the members the older app calls; it reports nothing.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void setString(String key, String value) {
    }

    public static void setBool(String key, boolean value) {
    }

    public static void logException(Throwable t) {
        Log.w("Crashlytics", t);
    }

    public static class Builder {
        public Builder beta(Beta beta) {
            return this;
        }

        public Builder answers(Answers answers) {
            return this;
        }

        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
