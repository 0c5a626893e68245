package at.billa.service.webservices.general;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the customer authenticator to token failures: a 401 answer whose WWW-Authenticate header
 * does not name an invalid token (RFC 6750, e.g. a wrong current password) is handed on as 403, so
 * no token refresh is tried for it.
 */
public class TokenNotRelatedInterceptor implements Interceptor {

    public static TokenNotRelatedInterceptor create() {
        return new TokenNotRelatedInterceptor();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == 401) {
            String challenge = response.header("WWW-Authenticate");
            if (challenge == null || !challenge.contains("invalid_token")) {
                return response.newBuilder().code(403).build();
            }
        }
        return response;
    }
}
