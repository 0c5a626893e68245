// Stand-in for the droidparts library (not served by any registry): only the members the older app calls.
package org.droidparts;

import android.app.Application;

/** Application base that sets up the Injector with the dependency provider named in the manifest. */
public abstract class AbstractApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Injector.setUp(this);
    }
}
