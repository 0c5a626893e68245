/*
 * A process-wide singleton that builds OkHttp clients with two-minute connect, read and write
 * timeouts and retry on connection failure. The plain client is built fresh on every call. The
 * client-auth and customer-auth clients are each created once, on first request, and then reused,
 * so the Context from that first call fixes their authenticator. Every getter is synchronized, so
 * concurrent first calls still create only one client of each kind.
 */
package at.billa.service.webservices.general;

import android.content.Context;

import at.billa.service.webservices.auth.ClientAuthenticator;
import at.billa.service.webservices.auth.CustomerAuthenticator;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientFactory {

    private static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    private OkHttpClient clientAuth;
    private OkHttpClient customerAuth;

    private OkHttpClientFactory() {
    }

    public static OkHttpClientFactory getInstance() {
        return INSTANCE;
    }

    public synchronized OkHttpClient getPlainOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .retryOnConnectionFailure(true);
        return builder.build();
    }

    public synchronized OkHttpClient getOkClientWithClientAuth(Context context) {
        if (clientAuth == null) {
            // newBuilder on a fresh client starts from default settings. BASIC logging records
            // only the request and response lines.
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            builder.addInterceptor(loggingInterceptor);


            builder
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true)
                .authenticator(new ClientAuthenticator(context.getApplicationContext()));

            clientAuth = builder.build();
        }
        return clientAuth;
    }

    public synchronized OkHttpClient getOkClientWithCustomerAuth(Context context) {
        if (customerAuth == null) {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            CustomerAuthenticator customerAuthenticator = CustomerAuthenticator
                .getInstance(context.getApplicationContext());
            builder.authenticator(customerAuthenticator)
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true);

            // A network interceptor sees each actual network request, including redirects and
            // retries. The logging interceptor added below runs once per call at application
            // level.
            builder.addNetworkInterceptor(TokenNotRelatedInterceptor.create());

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            builder.addInterceptor(loggingInterceptor);

            customerAuth = builder.build();
        }
        return customerAuth;
    }
}
