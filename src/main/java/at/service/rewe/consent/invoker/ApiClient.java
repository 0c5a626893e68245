/*
 * Builds Retrofit service proxies for the consent endpoint, whose base URL comes from
 * KeyUtils.getConsentUrl. The constructor sets up a fresh OkHttp builder and a Retrofit builder
 * with a scalars converter ahead of a Gson-based one. createService combines them into a new
 * Retrofit instance on every call. configureFromOkclient replaces the OkHttp builder with one
 * derived from a given client and adds each interceptor from apiAuthorizations. Services created
 * before that call keep their old client.
 */
package at.service.rewe.consent.invoker;

import at.billa.service.webservices.KeyUtils;
import at.service.rewe.appapi.invoker.GsonCustomConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    private Retrofit.Builder adapterBuilder;
    private OkHttpClient.Builder okBuilder;
    private Map<String, Interceptor> apiAuthorizations = new LinkedHashMap<String, Interceptor>();


    public ApiClient() {
        // default api client
        createDefaultAdapter();
    }


    public void createDefaultAdapter() {
        // The pattern has no zone offset or fractional seconds, so Date values handled by this
        // Gson, such as ConfirmInput.confirmationTimestamp, are written as plain local date-time
        // text.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();

        okBuilder = new OkHttpClient.Builder();

        // Retrofit throws if this is not a valid HTTP URL ending in '/'.
        final String consentUrl = getConsentURL();

        adapterBuilder = new Retrofit.Builder()
                .baseUrl(consentUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonCustomConverterFactory.create(gson));
    }

    /**
     * <p>createService.</p>
     *
     * @param serviceClass a {@link java.lang.Class} object.
     * @param <S>          a S object.
     * @return a S object.
     */
    public <S> S createService(Class<S> serviceClass) {
        // A new OkHttpClient is built per call, reflecting whatever okBuilder holds at that
        // moment.
        Retrofit retrofit = adapterBuilder
                .client(okBuilder.build())
                .build();
        return retrofit.create(serviceClass);
    }


    /**
     * Helper method to configure the api client from an already instantiated OkHttpClient
     *
     * @param okClient an instance of OKHttpClient
     */
    public void configureFromOkclient(OkHttpClient okClient) {
        this.okBuilder = okClient.newBuilder();
        addAuthsToOkBuilder(okBuilder);
    }

    public void addAuthsToOkBuilder(OkHttpClient.Builder okBuilder) {
        for(Interceptor apiAuthorization : apiAuthorizations.values()) {
            okBuilder.addInterceptor(apiAuthorization);
        }
    }

    private String getConsentURL() {
        return KeyUtils.getConsentUrl();
    }

}
