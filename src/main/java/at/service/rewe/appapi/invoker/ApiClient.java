/*
 * Builds Retrofit service proxies for the app API. The constructor makes an empty interceptor map
 * and calls createDefaultAdapter, which sets a Gson date format, a fresh OkHttp builder and a
 * Retrofit builder aimed at the URL from KeyUtils. configureFromOkclient must run before
 * createService for its client to be used, and any later createDefaultAdapter call replaces it.
 */
package at.service.rewe.appapi.invoker;

import at.billa.service.webservices.KeyUtils;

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
    private Map<String, Interceptor> apiAuthorizations;

    public ApiClient() {
        apiAuthorizations = new LinkedHashMap<String, Interceptor>();
        createDefaultAdapter();
    }

    public void createDefaultAdapter() {
        Gson gson = new GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        .create();

        okBuilder = new OkHttpClient.Builder();

        String baseUrl = KeyUtils.getAppApiUrl();

        // Creating adapter
        adapterBuilder = new Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonCustomConverterFactory.create(gson));
    }

    /**
     * Builds a new OkHttpClient and Retrofit instance on every call, so proxies created earlier
     * keep the client they were built with.
     */
    public <S> S createService(Class<S> serviceClass) {
        return adapterBuilder.client(okBuilder.build()).build().create(serviceClass);
    }

    /**
     * Add auth interceptors with the defined API key, OAuth
     * @param builder an instance of OkHttpClient
     */
    public void addAuthsToOkBuilder(OkHttpClient.Builder builder) {
        for(Interceptor apiAuthorization : apiAuthorizations.values()) {
            builder.addInterceptor(apiAuthorization);
        }
    }

    /**
     * To configure from a restricted OKHttpClient
     * @param okClient the desired client
     */
    public void configureFromOkclient(OkHttpClient okClient) {
    	// Starts from the given client's settings, then appends the stored interceptors to that
    	// builder.
    	this.okBuilder = okClient.newBuilder();
    	addAuthsToOkBuilder(this.okBuilder);
    }
}
