/*
 * Static helpers for request headers. getBasicAuth Base64-encodes an "id:secret" pair without line
 * wrapping, for a basic Authorization header. getCorrelationId builds a per-request id from a
 * fixed prefix and a random UUID.
 */
package at.billa.service.webservices.auth;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.droidparts.util.L;

public class ApiUtils {
    public static String getBasicAuth() {
        final String credentials = "CLIENT_ID_PLACEHOLDER" +
                ":" +
                "CLIENT_SECRET_PLACEHOLDER";
        String code = "";
        try {
            code = Base64.encodeToString(credentials.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            L.e(e);
        }
        return code;
    }



    public static String getCorrelationId()
    {
        return "BILLAINT_CZ_ANDROID_" + UUID.randomUUID();
    }
}
