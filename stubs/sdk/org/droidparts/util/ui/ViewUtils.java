// Stand-in for the droidparts library (not served by any registry): only the members the older app calls.
package org.droidparts.util.ui;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }
}
