package app.di

import android.app.Application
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
 * The app's networking as its component (the running MainApplication's ApplicationGraph) wires it,
 * pointed at the stand-in server through the developer settings' custom API mode.
 */
class TestNetwork(val app: Application, val server: BackendServer) {

    init {
        val devSettings = DevSettingsRepository(DevSettingsPrefs(app))
        devSettings.setApiMode(DeveloperSettingsState.Custom)
        devSettings.sharedPrefs.sharedPrefs.edit().putString("KEY_CUSTOM_URL", server.url).commit()
    }

    val graph = (app as AppComponentOwner).applicationGraph
    val accountManager = graph.accountManager
    val deleteUserData = DeleteUserDataUseCase(accountManager)
    val retrofit = graph.retrofit
    private val client = retrofit.callFactory()

    /** Logs in the way the login screen's repository does, through the app's client. */
    fun login(email: String, password: String): Int {
        val body = """{"email":"$email","password":"$password"}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(server.url + "api/v1/login").post(body).build()
        return client.newCall(request).execute().use { it.code }
    }
}

/** Waits for the coroutines launched in this scope. */
fun CoroutineScope.settle() {
    val job = coroutineContext.job
    runBlocking { job.children.forEach { it.join() } }
}
