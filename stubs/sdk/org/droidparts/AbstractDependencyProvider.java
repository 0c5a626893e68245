// Stand-in for the droidparts library (not served by any registry): only the members the older app calls.
package org.droidparts;

import android.content.Context;

/**
 * Base of the application's dependency provider. Injector finds it through the manifest meta-data
 * "droidparts_dependency_provider" and fills each @InjectDependency field from the provider's public
 * method that returns the field's type (taking a Context or nothing).
 */
public abstract class AbstractDependencyProvider {

    private final Context ctx;

    public AbstractDependencyProvider(Context ctx) {
        this.ctx = ctx;
    }

    public Context getContext() {
        return ctx;
    }
}
