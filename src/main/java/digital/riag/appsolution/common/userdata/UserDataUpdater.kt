package digital.riag.appsolution.common.userdata

import account.AccountManager
import android.content.Context
import app.config.CustomerRepository
import app.di.AppComponentOwner
import app.di.ApplicationGraphHolder
import app.headers.InstallIdProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import n5.b_2
import vo.w0_2

/**
 * App initializer to update user information in startup
 */
class UserDataUpdater : b_2<Unit> {

    lateinit var syncService: CustomerRepository
    lateinit var applicationScope: CoroutineScope
    lateinit var accountManager: AccountManager

    override fun b(context: Context) {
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
            val dataStore: Any = component.dataStoreProvider.get()

            // Runs in the application scope, so it outlives the caller; fetchUpdate starts only
            // after getAndUpdateCustomer returns, and an exception in the first skips the second.
            applicationScope.launch(w0_2.b) {
                // Fetch the account immediately to be available in downstream service initializing
                syncService.getAndUpdateCustomer()

                // Update user data in background
                accountManager.fetchUpdate()
            }
        }
    }

    /**
     * Declares no other initializers that must run before this one.
     */
    override fun a(): List<Class<out b_2<*>>> = emptyList()
}
