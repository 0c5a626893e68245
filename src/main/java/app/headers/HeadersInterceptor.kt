package app.headers

import android.os.Build
import app.common.AppInfoProvider
import fp.h0_2
import fp.v0_2
import java.util.UUID
import app.http.f_2

class HeadersInterceptor(
    val installIdProvider: InstallIdProvider,
    val appInfoProvider: AppInfoProvider
) : h0_2 {
    /**
     * Read once per interceptor instance, so every request from it reports the same OS version.
     */
    val androidVersion = Build.VERSION.RELEASE

    override fun a(chain: f_2): v0_2 {
        val requestWithHeaders = chain.e.v()
            .also { request ->
                request.a("x-app-name", "com.example.grocery")
                request.a("x-app-version", "24.48.0-436864")
                request.a("x-app-install-id", installIdProvider.installIdStore.value)
                request.a("x-app-platform", "Android")
                request.a("x-platform-version", androidVersion)
                // A new UUID is drawn on every call, so each request, retries included, carries a
                // distinct id.
                request.a("x-request-id", UUID.randomUUID().toString())
            }
        return chain.b(requestWithHeaders.b())
    }
}
