/*
 * Builds and returns a WalletHolder that wires the timeslots feature from the app component found
 * through the context. It creates a TimeslotsPickerApi provider, assembles a repository provider
 * from shared and switching factories, and adds a TimeslotsViewModel provider. Last comes a view
 * model factory backed by a class-to-provider map. Integer arguments choose which binding each
 * factory yields, as ProviderFactory does with ids 0 and 1. Later steps read holder fields set
 * earlier (apiProvider, componentProvider, viewModelProvider), so each must be assigned before it
 * is read.
 */
package app.wallet

import android.content.Context
import app.assembly.TripleProviderFactory
import app.binding.QuadProviderFactory
import app.common.PairProviderFactory
import app.component.ComponentProvider
import app.context.ContextExtensions
import app.di.ClusterAlgorithmBase
import app.factory.SwitchingFactory
import app.holder.ProviderHolder
import app.mapper.Mappers
import app.modules.TimeslotsModule
import app.shared.SharedFactories
import app.timeslots.viewmodel.TimeslotsViewModel
import app.wiring.SixProviderFactory
import j8.i_2

object WalletInitializer : ClusterAlgorithmBase() {
    override fun create(context: Context): Any {
        val addressesHolder = ContextExtensions.appComponent(context)
        val networkModule = TimeslotsModule()
        val walletHolder = WalletHolder()
        // Id 1 takes ProviderFactory's API branch, fed by a ComponentProvider built with 22.
        val walletApiFactory = ProviderFactory(
            networkModule,
            ComponentProvider(
                addressesHolder,
                22
            ),
            1
        )
        walletHolder.apiProvider = le.a_2.a(walletApiFactory)
        val sharedHolder = ProviderHolder.of(SwitchingFactory.create())
        val mainFactory = SharedFactories.mainFactory
        val mainFactory23 = SwitchingFactory(mainFactory, 23)
        val baseFactory = SharedFactories.baseFactory
        val baseFactory19 = SwitchingFactory(baseFactory, 19)
        val baseFactory15 = SwitchingFactory(baseFactory, 15)
        val quadFactory = QuadProviderFactory(Mappers.second, Mappers.first, baseFactory, baseFactory15, 3)
        val tripleFactory = TripleProviderFactory(baseFactory19, mainFactory, quadFactory, 9)
        val mainFactory22 = SwitchingFactory(mainFactory, 22)
        val sixFactory = SixProviderFactory(
            sharedHolder,
            SharedFactories.extraFactory,
            mainFactory23,
            mainFactory,
            tripleFactory,
            mainFactory22,
            4
        )
        // Stored as componentProvider and also passed straight to the repository factory, so both
        // refer to the same instance.
        val addressesActorHolder = ComponentProvider(addressesHolder, 21)
        walletHolder.componentProvider = addressesActorHolder
        val pairFactory = PairProviderFactory(tripleFactory, mainFactory22, 23)
        // Reads apiProvider set at the top, so the repository uses the same wrapped API provider.
        val repoProvider = le.a_2.a(
            QuadProviderFactory(walletHolder.apiProvider, sixFactory, addressesActorHolder, pairFactory, 6)
        )
        // Id 0 takes ProviderFactory's repository branch, casting repoProvider's value to
        // TimeslotsRepoImpl.
        val repoBindingProvider = le.a_2.a(ProviderFactory(networkModule, repoProvider, 0))
        // componentProvider read here is the same object as addressesActorHolder.
        val walletApiFactory2 = PairProviderFactory(repoBindingProvider, walletHolder.componentProvider, 24)
        walletHolder.viewModelProvider = walletApiFactory2
        // Map of view model classes to their providers
        val mapBuilder = i_2(1, 0)
        // TimeslotsViewModel is the only class registered, keyed to the provider just stored in
        // viewModelProvider.
        mapBuilder.n(TimeslotsViewModel::class.java, walletHolder.viewModelProvider)
        walletHolder.viewModelFactoryProvider = le.a_2.a(SwitchingFactory.forMap(mapBuilder.m()))
        return walletHolder
    }

}
