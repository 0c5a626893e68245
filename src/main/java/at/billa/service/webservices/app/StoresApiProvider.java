/*
 * Builds a new Retrofit StoresApi on each call, backed by the shared factory's OkHttp client with
 * client auth; StoresTask calls it once per task instance.
 */
package at.billa.service.webservices.app;

import android.content.Context;

import at.billa.service.webservices.general.OkHttpClientFactory;
import at.service.rewe.appapi.api.StoresApi;
import at.service.rewe.appapi.invoker.ApiClient;

public class StoresApiProvider {

    public static StoresApi getRatingsApi(Context context) {
        final ApiClient client = new ApiClient();
        client.configureFromOkclient(OkHttpClientFactory.getInstance().getOkClientWithClientAuth(context));
        return client.createService(StoresApi.class);
    }

}
