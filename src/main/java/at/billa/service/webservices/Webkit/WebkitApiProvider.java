/*
 * Exposes customer verification against the Webkit customers service through a small interface.
 * getCustomerApi wraps the context in a new implementation. On the first verifyCustomer call, that
 * implementation builds its Retrofit service over the plain OkHttp client. Each call then sends a
 * blocking request with a fresh correlation id.
 */
package at.billa.service.webservices.Webkit;

import android.content.Context;

import at.billa.service.webservices.auth.ApiUtils;
import at.billa.service.webservices.general.OkHttpClientFactory;
import at.service.rewe.webkit.api.CustomersApi;
import at.service.rewe.appapi.invoker.ApiClient;
import at.service.rewe.webkit.model.CustomerVerifyResponse;

import java.io.IOException;

import org.droidparts.util.L;

import retrofit2.Call;
import retrofit2.Response;

public class WebkitApiProvider {
    public interface ICustomersApi {
        /**
         * Runs synchronously, so the calling thread blocks until the response arrives or the
         * transport fails.
         */
        Response<CustomerVerifyResponse> verifyCustomer(String jwt, String nonce, boolean isReschedule) throws IOException;
    }
    public static ICustomersApi getCustomerApi(Context context) {
        return new CustomersApiImpl(context);
    }



    private static class CustomersApiImpl implements ICustomersApi {


        private final Context context;
        private CustomersApi customersApi;

        CustomersApiImpl(Context context) {
            this.context = context;
        }

        /**
         * Builds the service only while the field is null and keeps it afterwards, so each
         * implementation instance creates its ApiClient once.
         */
        private CustomersApi createCustomersApi(Context context) {
            if (customersApi == null) {
                final ApiClient customersApiClient = new ApiClient();
                // Uses the factory's plain client, whereas the other providers use
                // getOkClientWithClientAuth.
                customersApiClient.configureFromOkclient(OkHttpClientFactory.getInstance().getPlainOkHttpClient());
                customersApi = customersApiClient.createService(CustomersApi.class);
            }
            return customersApi;
        }

        @Override
        public Response<CustomerVerifyResponse> verifyCustomer(String jwt, String nonce, boolean isReschedule) throws IOException {
            CustomersApi customersApi = createCustomersApi(context);
            L.d("verifyCustomer state="+nonce);
            Call<CustomerVerifyResponse> responseCall = customersApi.customersVerify(jwt, nonce, isReschedule, ApiUtils.getCorrelationId());
            // The Response is returned as is, including non-2xx replies; only transport failures
            // surface as IOException.
            return responseCall.execute();
        }

    }

}
