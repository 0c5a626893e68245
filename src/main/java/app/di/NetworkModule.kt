package app.di

import android.content.Context
import app.auth2.AuthHeaderInterceptor
import app.auth2.BaseUrlProvider
import app.auth2.SidCookieAuthenticator
import app.auth2.SidCookieInterceptor
import app.billa.EnvironmentUrlProvider
import app.headers.HeadersInterceptor
import calladapter.ApiAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import digital.riag.appsolution.common.network.moshi.MoshiInstantAdapter
import digital.riag.appsolution.common.network.moshi.MoshiLocalDateAdapter
import digital.riag.appsolution.common.network.moshi.MoshiLocalDateTimeAdapter
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

/**
 * Builds the networking the app reaches its backend through: Moshi with the app's adapters, the
 * OkHttp client with its interceptors and the Retrofit instance the services are created from.
 */
class NetworkModule {

    fun moshi(): Moshi = Moshi.Builder()
        .add(MoshiInstantAdapter())
        .add(MoshiLocalDateAdapter())
        .add(LocalDateTime::class.java, MoshiLocalDateTimeAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()

    fun okHttpCache(context: Context): Cache = Cache(File(context.cacheDir, "http"), 10L * 1024 * 1024)

    fun okHttpClient(
        headersInterceptor: HeadersInterceptor,
        authHeaderInterceptor: AuthHeaderInterceptor,
        sidCookieInterceptor: SidCookieInterceptor,
        sidCookieAuthenticator: SidCookieAuthenticator,
        cache: Cache,
    ): OkHttpClient = OkHttpClient.Builder()
        // OkHttp asks the authenticator for a new request when a response carries an
        // authentication challenge.
        .authenticator(sidCookieAuthenticator)
        .cache(cache)
        .connectTimeout(1L, TimeUnit.MINUTES)
        .readTimeout(1L, TimeUnit.MINUTES)
        .writeTimeout(1L, TimeUnit.MINUTES)
        .addInterceptor(authHeaderInterceptor)
        // An application interceptor: the authenticator sees the Cookie it sets on the request and
        // retries once without it.
        .addInterceptor(sidCookieInterceptor)
        // A network interceptor, so each attempt, a retry too, gets its own x-request-id.
        .addNetworkInterceptor(headersInterceptor)
        .build()

    fun retrofit(moshi: Moshi, okHttpClient: OkHttpClient, baseUrlProvider: BaseUrlProvider): Retrofit =
        Retrofit.Builder()
            // add api call adapter
            .addCallAdapterFactory(ApiAdapter())
            // add json converter to parse data
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            // set the base url
            .baseUrl((baseUrlProvider as EnvironmentUrlProvider).getBaseUrl())
            // use the injected http client
            .client(okHttpClient)
            .build()
}
