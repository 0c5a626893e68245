/*
 * Builds a new Retrofit AuthApi per call on the OkHttp client with client auth;
 * ClientTokenProvider and AuthApiTask use it for client and customer token requests.
 */
package at.billa.service.webservices.auth;

import android.content.Context;

import at.billa.service.webservices.general.OkHttpClientFactory;
import at.service.rewe.authapi.api.AuthApi;
import at.service.rewe.appapi.invoker.ApiClient;

public class AuthApiProvider {
    public static AuthApi forClientToken(Context context) {
        final ApiClient client = new ApiClient();
        client.configureFromOkclient(OkHttpClientFactory.getInstance().getOkClientWithClientAuth(context));
        return client.createService(AuthApi.class);
    }

}
