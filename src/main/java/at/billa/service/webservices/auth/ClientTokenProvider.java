/*
 * Supplies the client-credentials token and caches it in private shared preferences.
 * getClientToken returns the stored token while its expiry lies in the future. Otherwise it
 * requests a new token with basic auth and stores it, expiring after accessTokenExpiresIn seconds.
 * forgetClientToken lets ClientAuthenticator drop a rejected token so that the next getClientToken
 * fetches anew. Both methods synchronize on the singleton.
 */
package at.billa.service.webservices.auth;

import android.content.Context;
import android.content.SharedPreferences;

import at.service.rewe.authapi.api.AuthApi;
import at.service.rewe.authapi.model.ClientToken;

import com.google.gson.Gson;

import java.io.IOException;

import org.droidparts.util.L;

import retrofit2.Call;

public class ClientTokenProvider {



    public static ClientTokenProvider INSTANCE = null;
    private SharedPreferences sharedPreferences;
    private Context context;
    private Gson gson = new Gson();


    /**
     * Holds the application context, because AuthApiProvider needs a context long after
     * construction.
     */
    private ClientTokenProvider(Context context) {
        this.context = context.getApplicationContext();
        sharedPreferences = context.getSharedPreferences("client.token", Context.MODE_PRIVATE);
    }

    public final static ClientTokenProvider getInstance(Context context) {
        if (INSTANCE == null)
            synchronized (ClientTokenProvider.class) {
                if (INSTANCE == null)
                    INSTANCE = new ClientTokenProvider(context);
            }
        return INSTANCE;
    }

    /**
     * Synchronized, so a second thread waits during a fetch and then finds the saved token, since
     * apply updates the in-memory preferences at once.
     */
    public synchronized ClientToken getClientToken() throws IOException {
        L.d("trying to load local token");
        ClientToken localToken = loadLocalClientToken();
        if (localToken == null) {
            ClientToken token = getAuthToken();
            saveToken(token);
            return token;
        } else {
            L.d( "found local client token");
            return localToken;
        }
    }

    /**
     * Forgets the stored token when the rejected Authorization header carried it, so the next
     * getClientToken fetches a new one. A token already renewed by another caller is kept.
     */
    public synchronized void forgetClientToken(String rejectedAuthorization) {
        ClientToken localToken = loadLocalClientToken();
        // Compares the full header form, so a header carrying an older token leaves a newer stored
        // token in place.
        if (localToken != null && ("bearer " + localToken.accessToken).equals(rejectedAuthorization))
            sharedPreferences.edit().remove("client.token").remove("client.token.expire-time").apply();
    }

    private ClientToken loadLocalClientToken() {
        if (sharedPreferences == null)
            return null;
        // A missing expiry reads as 0, so a token that was never saved counts as expired. For
        // example, saving at 1000 ms with accessTokenExpiresIn 300 gives 301000; at 301000 the
        // difference is 0 and the token is treated as expired.
        long expire = sharedPreferences.getLong("client.token.expire-time", 0);
        long time = System.currentTimeMillis();
        if (expire - time <= 0) {
            return null;
        }

        String tokenJSON = sharedPreferences.getString("client.token", null);
        if (tokenJSON == null)
            return null;
        ClientToken token = gson.fromJson(tokenJSON, ClientToken.class);
        return token;
    }

    private void saveToken(ClientToken token) {
        if (sharedPreferences == null) {
            return;
        }
        L.d(ClientTokenProvider.class.getSimpleName(), "trying to save token");
        sharedPreferences.edit().putString("client.token", gson.toJson(token))
                .putLong("client.token.expire-time", System.currentTimeMillis() + (token.accessTokenExpiresIn * 1000)).apply();
        L.d(ClientTokenProvider.class.getSimpleName(), "saved token");
    }

    private ClientToken getAuthToken() throws IOException {
        final AuthApi api = AuthApiProvider.forClientToken(context);
        L.d("getting new client token");
        Call<ClientToken> clientToken = api.authToken("basic " + ApiUtils.getBasicAuth(), "client_credentials", ApiUtils.getCorrelationId());
        // Retrofit's body is null for non-2xx replies, so a failed request becomes an IOException
        // and no null token is cached.
        ClientToken token = clientToken.execute().body();
        if (token == null)
            throw new IOException("client token request failed");
        L.d(ClientTokenProvider.class.getSimpleName(), "got new token");
        return token;
    }


}
