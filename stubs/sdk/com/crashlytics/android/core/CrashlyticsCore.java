// Stand-in for the legacy Fabric Crashlytics SDK (not served by any registry): a plain stand-in with only the members the older app calls; it reports nothing.
package com.crashlytics.android.core;

public class CrashlyticsCore extends io.fabric.sdk.android.Kit {

    public static class Builder {
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
