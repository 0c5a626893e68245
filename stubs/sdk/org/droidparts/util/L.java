// Stand-in for the droidparts library (not served by any registry): only the members the older app calls.
package org.droidparts.util;

import android.util.Log;

/** Logging shorthand: an object, or a format with its arguments. */
public final class L {

    private static final String TAG = "L";

    private L() {
    }

    public static void d(Object obj) { Log.d(TAG, String.valueOf(obj)); }
    public static void d(String format, Object... args) { Log.d(TAG, format(format, args)); }
    public static void i(Object obj) { Log.i(TAG, String.valueOf(obj)); }
    public static void i(String format, Object... args) { Log.i(TAG, format(format, args)); }
    public static void w(Object obj) { Log.w(TAG, String.valueOf(obj)); }
    public static void w(String format, Object... args) { Log.w(TAG, format(format, args)); }
    public static void e(Object obj) {
        if (obj instanceof Throwable) Log.e(TAG, "", (Throwable) obj);
        else Log.e(TAG, String.valueOf(obj));
    }
    public static void e(String format, Object... args) { Log.e(TAG, format(format, args)); }

    private static String format(String format, Object... args) {
        StringBuilder sb = new StringBuilder(String.valueOf(format));
        for (Object arg : args) {
            sb.append(' ').append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : arg);
        }
        return sb.toString();
    }
}
