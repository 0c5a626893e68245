package app.di

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.auth.ComposerImpl
import app.auth.SafeUrlChecker
import app.config.RandomProvider
import javax.inject.Provider
import time.TimeProvider

/** The web view screen's graph, hanging off the app component: its view model's factory. */
class WebViewComponent(val appComponent: ApplicationGraph) {
    val viewModelFactoryProvider = Provider<ViewModelProvider.Factory> {
        viewModelFactory {
            initializer {
                val cookieRepo = appComponent.webViewCookieRepo
                ComposerImpl(
                    SafeUrlChecker(cookieRepo.config, appComponent.accountManager, TimeProvider(), RandomProvider()),
                    cookieRepo,
                    appComponent.accountManager,
                    appComponent.networkStatusFlow,
                )
            }
        }
    }
}

/** Builds the web view graph once per application. */
object WebViewComponentHolder : ClusterAlgorithmBase() {
    override fun create(context: Context): Any = WebViewComponent(context.coreComponent())
}
