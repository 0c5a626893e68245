package app.di

import account.AccountManager
import android.app.Application
import android.content.Context
import app.billa.ConsentManager
import app.prefs.PrefsBackedStore
import app.permissions.PermissionsRepository
import app.synorio.SynorioInitializer
import bottomnav.BadgeProvider
import devsettings.DevSettingsPrefs
import devsettings.DevSettingsRepository
import ecom.EcomConfigRepository
import inbox.InboxManager
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import rating.state.RatingButtonTracker
import session.SessionManager

/**
 * The app-wide component (app.di.MainActivityComponent, AppComponentImpl, qh.AppComponentProvider,
 * core.coreComponent name it too): each service is made once, on first use, from the application.
 * The feature graphs (ClusterAlgorithmBase) read their shared services from here.
 */
class ApplicationGraph(val application: Application) {

    val applicationScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    val sessionManager by lazy { SessionManager() }

    val accountManager by lazy { AccountManager(application) }

    val developerSettingsRepo by lazy { DevSettingsRepository(DevSettingsPrefs(application)) }

    val appSolutionPush by lazy {
        SynorioInitializer().apply {
            context = application
            prefs = application.getSharedPreferences("SynorioPushPrefs", Context.MODE_PRIVATE)
        }
    }

    val consentManager by lazy { ConsentManager(application, appSolutionPush) }

    val ecomConfigRepository by lazy { EcomConfigRepository() }

    val badgeProvider by lazy { BadgeProvider() }

    val inboxManager by lazy { InboxManager() }

    val appPreferences by lazy { AppPreferences(application) }

    val ratingButtonTracker by lazy { RatingButtonTracker(PrefsBackedStore(appPreferences), ecomConfigRepository) }

    val permissionsRepository by lazy { PermissionsRepository(application) }

    val applicationScopeProvider = Provider { applicationScope }
}
