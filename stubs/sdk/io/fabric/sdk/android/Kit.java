// Stand-in for the legacy Fabric Crashlytics SDK (not served by any registry): a plain stand-in with only the members the older app calls; it reports nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
