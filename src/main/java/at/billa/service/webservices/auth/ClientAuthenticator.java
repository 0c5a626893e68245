package at.billa.service.webservices.auth;

import android.content.Context;

import at.service.rewe.authapi.model.ClientToken;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * this class renews invalid client tokens with client credentials
 */
public class ClientAuthenticator implements Authenticator {
    protected ClientTokenProvider clientTokenProvider;

    public ClientAuthenticator(Context context) {
        this.clientTokenProvider = ClientTokenProvider.getInstance(context);
    }

    /**
     * OkHttp calls this after a 401 and retries the returned request. It never returns null. If
     * the provider still holds the token the request was rejected with, it forgets it first, so the
     * retry carries a newly fetched token; otherwise it carries the token the provider holds.
     */
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Refresh your access_token using a synchronous api request
        clientTokenProvider.forgetClientToken(response.request().header("Authorization"));
        ClientToken token = clientTokenProvider.getClientToken();

        return response.request().newBuilder()
                .header("Authorization", "bearer " + token.accessToken)
                .build();
    }
}
