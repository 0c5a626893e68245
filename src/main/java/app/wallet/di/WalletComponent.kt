package app.wallet.di

import androidx.lifecycle.ViewModelProvider
import digitalwallet.DigitalWalletRepository
import javax.inject.Provider

/**
 * The digital wallet's graph (app.startup.DigitalWalletComponent names it too), built by
 * app.startup.ServiceInitializer: the repository, the wallet and add-gift-card view models and
 * their factory.
 */
class WalletComponent {
    lateinit var repositoryProvider: Provider<DigitalWalletRepository>
    lateinit var walletOverviewViewModelProvider: Provider<*>
    lateinit var walletDetailsViewModelProvider: Provider<*>
    lateinit var factory: Provider<ViewModelProvider.Factory>
}
