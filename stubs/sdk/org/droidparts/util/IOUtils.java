// Stand-in for the droidparts library (not served by any registry): only the members the older app calls.
package org.droidparts.util;

import java.io.Closeable;

public final class IOUtils {

    private IOUtils() {
    }

    /** Closes each one that is not null, ignoring failures. */
    public static void silentlyClose(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c == null) continue;
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
