package app.di

import account.AccountManager
import android.app.Application
import android.content.Context
import app.auth2.AuthHeaderInterceptor
import app.auth2.SidCookieAuthenticator
import app.auth2.SidCookieInterceptor
import app.auth2.WebViewCookieRepo
import app.billa.EnvironmentUrlProvider
import app.common.AppInfoProvider
import app.config.BasicAuthCredentials
import app.config.WebViewConfig
import app.config.WebViewConfigHolder
import app.headers.HeadersInterceptor
import app.headers.InstallIdProvider
import app.headers.SharedPrefsHolder
import backend.BackendServer
import devsettings.DevSettingsPrefs
import devsettings.DevSettingsRepository
import devsettings.DeveloperSettingsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import usecase.DeleteUserDataUseCase

/**
 * The app's networking as its component wires it, pointed at the stand-in server through the
 * developer settings' custom API mode.
 */
class TestNetwork(val app: Application, val server: BackendServer) {

    init {
        val devSettings = DevSettingsRepository(DevSettingsPrefs(app))
        devSettings.setApiMode(DeveloperSettingsState.Custom)
        devSettings.sharedPrefs.sharedPrefs.edit().putString("KEY_CUSTOM_URL", server.url).commit()
    }

    val installPrefs = app.getSharedPreferences("install", Context.MODE_PRIVATE).also {
        it.edit().putString("android_install_id", "install-1").commit()
    }
    val accountManager = AccountManager(app)
    val baseUrlProvider = EnvironmentUrlProvider(app)
    val deleteUserData = DeleteUserDataUseCase(accountManager)
    val webViewCookieRepo = WebViewCookieRepo(
        WebViewConfigHolder(
            WebViewConfig(emptyList(), emptyList(), listOf("www.retailco-shop.example"), "/", BasicAuthCredentials("", ""))
        )
    )
    val module = NetworkModule()
    val moshi = module.moshi()
    val client = module.okHttpClient(
        HeadersInterceptor(InstallIdProvider(SharedPrefsHolder(installPrefs)), AppInfoProvider("app", "1")),
        AuthHeaderInterceptor(baseUrlProvider),
        SidCookieInterceptor(accountManager, baseUrlProvider, webViewCookieRepo),
        SidCookieAuthenticator(baseUrlProvider, deleteUserData),
        module.okHttpCache(app),
    )
    val retrofit = module.retrofit(moshi, client, baseUrlProvider)

    /** Logs in the way the login screen's repository does, through the app's client. */
    fun login(email: String, password: String): Int {
        val body = """{"email":"$email","password":"$password"}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(server.url + "api/v1/login").post(body).build()
        return client.newCall(request).execute().use { it.code }
    }
}

/** Waits for the coroutines launched in this scope. */
fun CoroutineScope.settle() = runBlocking { coroutineContext.job.children.forEach { it.join() } }
