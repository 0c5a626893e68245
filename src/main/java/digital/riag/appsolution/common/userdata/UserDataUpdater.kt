package digital.riag.appsolution.common.userdata

import account.AccountManager
import android.content.Context
import app.config.CustomerRepository
import app.di.AppComponentOwner
import app.di.ApplicationGraphHolder
import app.headers.InstallIdProvider
import androidx.startup.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * App initializer to update user information in startup
 */
class UserDataUpdater : Initializer<Unit> {

    lateinit var syncService: CustomerRepository
    lateinit var applicationScope: CoroutineScope
    lateinit var accountManager: AccountManager

    override fun create(context: Context) {
        // Without an AppComponentOwner nothing is injected and no update runs; the lateinit fields
        // then stay unset and throw if read.
        if (context.applicationContext is AppComponentOwner) {
            val component = ApplicationGraphHolder.getInstance(context)
            syncService = component.customerRepositoryProvider.get()
            applicationScope = component.applicationScopeProvider.get()
            accountManager = component.accountManagerProvider.get()

            // These dependencies must be resolvable at startup
            val pushAccountManager: AccountManager = component.accountManagerProvider.get()
            val appSolutionPush: Any = component.appSolutionPush
            val installationIdProvider: InstallIdProvider = component.installationIdProviderProvider.get()

            // Runs in the application scope, so it outlives the caller; the refresh starts only
            // after the first getAndUpdateCustomer returns, and an exception in the first skips the second.
            applicationScope.launch(Dispatchers.IO) {
                // Fetch the account immediately to be available in downstream service initializing
                syncService.getAndUpdateCustomer()

                // Update user data in background: fetched again past any cached answer
                syncService.getAndUpdateCustomer(forceRefresh = true)
            }
        }
    }

    /**
     * Declares no other initializers that must run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
