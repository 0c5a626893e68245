/*
 * Loads the store list in the background. The constructor fetches the StoresApi and the client
 * token provider once. getStores sends a bearer-authenticated request with a new correlation id
 * and yields the body, or fails the task.
 */
package at.billa.service.webservices.app;

import android.content.Context;

import at.billa.service.webservices.auth.ApiUtils;
import at.billa.service.webservices.auth.ClientTokenProvider;
import at.service.rewe.appapi.api.StoresApi;
import at.service.rewe.appapi.model.Store;

import bolts.Task;

import java.io.IOException;
import java.util.List;

import org.droidparts.util.L;

import retrofit2.Call;
import retrofit2.Response;

public class StoresTask {

    private ClientTokenProvider clientTokenProvider;
    private StoresApi storesApi;

    public StoresTask(Context context) {
        this.storesApi = StoresApiProvider.getRatingsApi(context);
        this.clientTokenProvider = ClientTokenProvider.getInstance(context);
    }



    public Task<List<Store>> getStores() {
        return Task.callInBackground(() -> {
            String correlationId = ApiUtils.getCorrelationId();
            Call<List<Store>> call = storesApi.storesLoadStores(getAuthString(), null, null,null, correlationId);
            Response<List<Store>> res = call.execute();
            // A non-2xx reply has its error body logged. Codes of 400 and above then fail the
            // task, while a 3xx reply is only logged and the task yields Retrofit's null body.
            if (!res.isSuccessful()) {
                L.e(res.errorBody().string());
            }
            if (res.code() >= 400) {
                throw new IOException(res.errorBody().string());
            }


            return res.body();
        });
    }

    /**
     * return auth string for billa rest api
     */
    private String getAuthString() throws IOException {
        // The token comes from the provider's cache, or from a blocking fetch once it has expired,
        // so this can throw IOException inside the background task.
        return "bearer " + clientTokenProvider.getClientToken().accessToken;
    }



}
