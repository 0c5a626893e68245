/*
 * Builds Retrofit services for the customer, misc and newsletter endpoints on the customer-auth
 * OkHttp client. For the first two it wraps them so callers pass neither customer id,
 * authorization header nor correlation id. Each wrapped call reads the customer id from default
 * shared preferences and the tokens anew, so a login or token change shows in the next call. Calls
 * run with execute(), synchronously on the caller's thread, and network errors surface as
 * IOException.
 */
package at.billa.service.webservices.biz;

import android.content.Context;

import at.billa.service.webservices.auth.ApiUtils;
import at.billa.service.webservices.auth.ClientTokenProvider;
import at.billa.service.webservices.general.AccountManagerWrapper;
import at.billa.service.webservices.general.OkHttpClientFactory;
import at.billa.service.webservices.general.PreferenceManager;
import at.service.rewe.appapi.invoker.ApiClient;
import at.service.rewe.authapi.model.CustomerToken;
import at.service.rewe.bizapi.api.CustomersApi;
import at.service.rewe.bizapi.api.MiscApi;
import at.service.rewe.bizapi.api.NewsletterApi;
import at.service.rewe.bizapi.model.Address;
import at.service.rewe.bizapi.model.CardOrderingStatusResponse;
import at.service.rewe.bizapi.model.ChangePasswordIn;
import at.service.rewe.bizapi.model.CommunicationSettingsModel;
import at.service.rewe.bizapi.model.Country;
import at.service.rewe.bizapi.model.Customer;
import at.service.rewe.bizapi.model.LoyaltyCardBinaryInfo;
import at.service.rewe.bizapi.model.LoyaltyCardBinaryInfoRequest;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * The customer's own endpoints of the app API, for the logged-in customer (its id saved with the
 * token as USER_ID). Requests carry "bearer <client token>;<customer token>"; the customer-auth
 * OkHttp client renews an expired customer token on a 401.
 */
public class BizApiProvider {

    /**
     * Methods returning Response leave the status to the caller. Those returning a model give
     * Retrofit's body, which is null on a non-2xx answer. changePassword gives only whether the
     * status was 2xx.
     */
    public interface ICustomersApi {
        Response<Customer> customersGet() throws IOException;

        Customer updateCustomer(Customer customer) throws IOException;

        Address updateAddress(Address address) throws IOException;

        Boolean changePassword(ChangePasswordIn input) throws IOException;

        CommunicationSettingsModel getCommunicationSettings() throws IOException;

        Response<CardOrderingStatusResponse> getCustomersPlasticCardStatus() throws IOException;

        Response<CardOrderingStatusResponse> requestCustomersPlasticCard() throws IOException;

        Response<List<LoyaltyCardBinaryInfo>> getLoyaltyCardBinaryInfos() throws IOException;

        Response<Void> customersSetDauerhaftAufrunden(Boolean state) throws IOException;
    }

    /**
     * It has a single method, so getMiscApi can return it as a lambda.
     */
    public interface IMiscApi {
        List<Country> getCountryList() throws IOException;
    }

    /**
     * Each call builds a new implementation with its own Retrofit service.
     */
    public static ICustomersApi getCustomerApi(Context context) {
        return new CustomersApiImpl(context);
    }

    public static IMiscApi getMiscApi(Context context) {
        // The service is made once here; the lambda builds the authorization header anew each time
        // it runs.
        MiscApi api = createService(context, MiscApi.class);
        return () -> api.miscGetCountryList(getAuthorization(context), ApiUtils.getCorrelationId()).execute().body();
    }

    /**
     * Returned unwrapped, so callers of the newsletter service supply the authorization and
     * correlation id themselves.
     */
    public static NewsletterApi getNewsletterApi(Context context) {
        return createService(context, NewsletterApi.class);
    }

    private static <S> S createService(Context context, Class<S> service) {
        // Each service gets a fresh ApiClient, set to the OkHttp client the factory gives for
        // customer auth, so these requests pass through that client's token handling.
        ApiClient client = new ApiClient();
        client.configureFromOkclient(OkHttpClientFactory.getInstance().getOkClientWithCustomerAuth(context));
        return client.createService(service);
    }

    private static String getAuthorization(Context context) throws IOException {
        // The client token is always fetched, and an IOException from that fetch reaches the API
        // caller. With client token C and no customer token, the header is "bearer C;".
        CustomerToken token = new AccountManagerWrapper(context).peekAuthToken();
        return "bearer " + ClientTokenProvider.getInstance(context).getClientToken().accessToken
                + ";" + (token == null ? "" : token.accessToken);
    }

    private static class CustomersApiImpl implements ICustomersApi {
        private final Context context;
        private final CustomersApi api;

        CustomersApiImpl(Context context) {
            this.context = context;
            this.api = createService(context, CustomersApi.class);
        }

        /**
         * With no USER_ID saved, the id is 0 and requests go out for customer 0.
         */
        private int customerId() {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt("USER_ID", 0);
        }

        @Override
        public Response<Customer> customersGet() throws IOException {
            return api.customersGet(customerId(), getAuthorization(context), ApiUtils.getCorrelationId()).execute();
        }

        @Override
        public Customer updateCustomer(Customer customer) throws IOException {
            return api.customersUpdateCustomer(customerId(), customer, getAuthorization(context), ApiUtils.getCorrelationId())
                    .execute().body();
        }

        @Override
        public Address updateAddress(Address address) throws IOException {
            // The address id in the path comes from the address body itself.
            return api.customersUpdateAddress(address.addressId, customerId(), address, getAuthorization(context),
                    ApiUtils.getCorrelationId()).execute().body();
        }

        @Override
        public Boolean changePassword(ChangePasswordIn input) throws IOException {
            // This generated method takes the customer id as text, hence String.valueOf, as do the
            // loyalty card and state calls below.
            return api.customersChangePassword(String.valueOf(customerId()), input, getAuthorization(context),
                    ApiUtils.getCorrelationId()).execute().isSuccessful();
        }

        @Override
        public CommunicationSettingsModel getCommunicationSettings() throws IOException {
            return api.getCustomersCommunicationSettings(customerId(), getAuthorization(context), ApiUtils.getCorrelationId())
                    .execute().body();
        }

        @Override
        public Response<CardOrderingStatusResponse> getCustomersPlasticCardStatus() throws IOException {
            return api.getCustomersPlasticCardStatus(customerId(), getAuthorization(context), ApiUtils.getCorrelationId()).execute();
        }

        @Override
        public Response<CardOrderingStatusResponse> requestCustomersPlasticCard() throws IOException {
            return api.requestCustomersPlasticCard(customerId(), getAuthorization(context), ApiUtils.getCorrelationId()).execute();
        }

        @Override
        public Response<List<LoyaltyCardBinaryInfo>> getLoyaltyCardBinaryInfos() throws IOException {
            // The request body is a new, empty LoyaltyCardBinaryInfoRequest.
            return api.customersGetLoyaltyCardBinaryInfos(String.valueOf(customerId()), new LoyaltyCardBinaryInfoRequest(),
                    getAuthorization(context), ApiUtils.getCorrelationId()).execute();
        }

        @Override
        public Response<Void> customersSetDauerhaftAufrunden(Boolean state) throws IOException {
            return api.customersSetDauerhaftAufrundenState(String.valueOf(customerId()), state, getAuthorization(context),
                    ApiUtils.getCorrelationId()).execute();
        }
    }
}
