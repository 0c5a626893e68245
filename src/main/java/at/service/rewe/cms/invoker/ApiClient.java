/*
 * Builds Retrofit service proxies for the CMS endpoint, whose base URL comes from
 * KeyUtils.getCmsUrl. The constructor prepares two things: a Retrofit builder with scalar and Gson
 * converters, and a fresh OkHttp builder. createService joins the two into a new Retrofit instance
 * each time it is called. configureFromOkclient swaps in a builder derived from an existing
 * OkHttpClient and appends the interceptors held in apiAuthorizations. It must therefore run
 * before createService for its settings to reach the returned service.
 */
package at.service.rewe.cms.invoker;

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
    /**
     * LinkedHashMap keeps insertion order, which is the order addAuthsToOkBuilder appends the
     * interceptors to the OkHttp chain.
     */
    private Map<String, Interceptor> apiAuthorizations = new LinkedHashMap<String, Interceptor>();


    public ApiClient() {
        // default api client
        createDefaultAdapter();
    }


    public void createDefaultAdapter() {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();

        okBuilder = new OkHttpClient.Builder();

        // Retrofit throws when this value is not a valid HTTP URL ending in '/', so the configured
        // CMS URL must meet that.
        final String baseUrl = getCMSUrl();

        adapterBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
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

        // Each call builds a new OkHttpClient from okBuilder and sets it on the shared
        // adapterBuilder, so later builder changes apply only to services created afterwards.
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

    private String getCMSUrl() {
        return KeyUtils.getCmsUrl();
    }

}
