// Stand-in for the legacy Fabric Crashlytics SDK (not served by any registry): a plain stand-in with only the members the older app calls; it reports nothing.
package com.crashlytics.android.answers;

public class Answers extends io.fabric.sdk.android.Kit {
}
