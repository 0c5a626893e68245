/*
 * Callback that derives a name string from an Android Context.
 */
package app.tracing;

import android.content.Context;

public interface ContextNameProvider {
    String provideName(Context context);
}
