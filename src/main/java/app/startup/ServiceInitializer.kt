/*
 * Wires the digital wallet object graph: create reads the Retrofit, account manager, developer
 * settings and application bindings from the core component, then fills a new WalletComponent with
 * a repository provider, two view model providers and a view model factory. The API, repository
 * and factory are wrapped in DoubleCheck, so each is built once per create call and shared. The
 * mapper and view model providers build a new object on every get. Providers only capture each
 * other, so nothing is constructed until the component is asked for something.
 */
package app.startup

import android.content.Context
import app.di.coreComponent
import app.di.ClusterAlgorithmBase
import app.mapper.ImageMapper
import app.mapper.InfoSheetMapper
import app.mapper.NotificationMapper
import app.mapper.ProgressMapper
import app.mapper.ColorTypeToDomainMapper
import app.mapper.TrackingActionMapper
import app.mapping.StyleMappers
import app.wallet.di.WalletComponent
import dagger.internal.DoubleCheck
import dagger.internal.MapBuilder
import digitalwallet.DigitalWalletRepository
import javax.inject.Provider
import maps.MapHolder
import tracking.NotificationInfoHandler
import tracking.TrackingActionHandler
import app.wallet.ui.GiftCardViewModel as WalletOverviewViewModel
import giftcard.GiftCardViewModel as WalletDetailsViewModel

/**
 * Builds the digital wallet dependency component.
 */
object ServiceInitializer : ClusterAlgorithmBase() {

    override fun create(context: Context): Any {
        val coreComponent = context.coreComponent()
        val component = WalletComponent()
        val retrofitProvider = coreComponent.serviceClientProvider
        // Kind 0 makes ServiceProvider call Retrofit.create for DigitalWalletApi; DoubleCheck
        // caches the result, so the API proxy is built at most once for this component.
        val apiProvider = DoubleCheck.provider(ServiceProvider(retrofitProvider, 0))
        // Captured by the notification mapper provider, so every NotificationMapper it builds
        // shares this one ImageMapper.
        val images = ImageMapper()
        val walletMapper = Provider {
            NotificationInfoHandler(NotificationMapper(ProgressMapper(ColorTypeToDomainMapper()), images, StyleMappers()), InfoSheetMapper())
        }
        val trackingMapper = Provider { TrackingActionHandler(TrackingActionMapper()) }
        // The repository takes the API and the wallet mappers, so those are built first.
        val repositoryFactory = Provider { digitalwallet.DigitalWalletRepositoryImpl(apiProvider.get() as digitalwallet.DigitalWalletApi, walletMapper.get(), trackingMapper.get()) }
        // Kind 1 only casts the factory's result to DigitalWalletRepositoryImpl; DoubleCheck makes
        // the repository one instance shared by both view models.
        @Suppress("UNCHECKED_CAST")
        val repositoryProvider = DoubleCheck.provider(ServiceProvider(repositoryFactory, 1)) as Provider<DigitalWalletRepository>
        // Must be set here, because the details view model provider reads
        // component.repositoryProvider each time it builds a view model.
        component.repositoryProvider = repositoryProvider
        val sessionProvider = coreComponent.accountManagerProvider
        // Each get creates a new overview view model, taking the session from the account manager
        // provider at that moment.
        component.walletOverviewViewModelProvider =
            Provider { WalletOverviewViewModel(repositoryProvider.get(), coreComponent.developerSettingsRepo, sessionProvider.get()) }
        component.walletDetailsViewModelProvider =
            Provider { WalletDetailsViewModel(component.repositoryProvider.get(), coreComponent.application) }
        // view model class -> provider map for the view model factory
        val mapBuilder = MapBuilder.newMapBuilder<Class<*>, Provider<*>>(2)
        // Keyed by the class object itself, so a lookup with any other class finds no entry.
        mapBuilder.put(WalletOverviewViewModel::class.java, component.walletOverviewViewModelProvider)
        mapBuilder.put(WalletDetailsViewModel::class.java, component.walletDetailsViewModelProvider)
        val factory = mapBuilder.build()
        component.factory = DoubleCheck.provider(Provider { MapHolder(factory) })
        return component
    }
}
