/*
 * An OkHttp interceptor that copies each outgoing request and adds app name and version, install
 * id, platform, OS version and a fresh request id. It then passes the copy down the chain and
 * returns the chain's response unchanged.
 */
package app.headers

import android.os.Build
import app.common.AppInfoProvider
import okhttp3.Interceptor
import okhttp3.Response
import java.util.UUID

class HeadersInterceptor(
    val installIdProvider: InstallIdProvider,
    val appInfoProvider: AppInfoProvider
) : Interceptor {
    /**
     * Read once when the interceptor is built, so every request it handles carries the same OS
     * release string.
     */
    val androidVersion = Build.VERSION.RELEASE

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestWithHeaders = chain.request().newBuilder()
            .also { request ->
                request.addHeader("x-app-name", "com.example.grocery")
                request.addHeader("x-app-version", "24.48.0-436864")
                // The first read of the lazy value loads the id from shared preferences. If the id
                // is absent, the IllegalStateException escapes intercept and the request is never
                // sent.
                request.addHeader("x-app-install-id", installIdProvider.installIdStore.value)
                request.addHeader("x-app-platform", "Android")
                request.addHeader("x-platform-version", androidVersion)
                // Each intercept call makes a new random UUID, so no two requests share this
                // value.
                request.addHeader("x-request-id", UUID.randomUUID().toString())
            }
        return chain.proceed(requestWithHeaders.build())
    }
}
