/*
 * Passes the connectivity check to Connectivity, giving callers a single entry point in the utils
 * package.
 */
package at.billa.service.utils;

import android.content.Context;

import at.billa.service.webservices.ultis.Connectivity;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        return Connectivity.isConnected(context);
    }
}
