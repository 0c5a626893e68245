package app.startup

import android.content.Context
import commonfactories.CommonFactories
import app.di.coreComponent
import componentbuilder.ComponentBuilder
import app.di.ClusterAlgorithmBase
import coreproviders.CoreComponentProvider
import dependencyfactory.SingleDependencyFactory
import dependencypair.TwoDependencyFactory
import dependencyquad.FourDependencyFactory
import dependencytriple.ThreeDependencyFactory
import sharedfactories.SharedFactories
import walletdetails.WalletDetailsViewModel
import walletoverview.WalletOverviewViewModel

/**
 * Builds the digital wallet dependency component.
 */
object ServiceInitializer : ClusterAlgorithmBase() {

    /**
     * Builds a new DigitalWalletComponent on each call. Providers are linked in order, so each one
     * must exist before any provider that takes it.
     */
    override fun create(context: Context): Any {
        val builder = ComponentBuilder(null)
        val coreComponent = context.coreComponent()
        builder.coreComponent = coreComponent
        // A module is created only when the builder holds none.
        if (builder.module == null) {
            builder.module = com.lansano.otpublishers.headless.Internal.Helper.c_2()
        }
        val module = builder.module as com.lansano.otpublishers.headless.Internal.Helper.c_2
        val component = DigitalWalletComponent()
        val retrofitProvider = CoreComponentProvider(coreComponent, 29)
        val apiProvider = le.a_2.a(ServiceProvider(module, retrofitProvider, 0))
        val resourceFactory = SharedFactories.resourceFactory
        val resourceMapper = SingleDependencyFactory(resourceFactory, 19)
        val resourceFormatter = SingleDependencyFactory(resourceFactory, 15)
        val localeFactory = CommonFactories.localeFactory
        val timeFactory = CommonFactories.timeFactory
        val dateMapper = FourDependencyFactory(localeFactory, timeFactory, resourceFactory, resourceFormatter, 3)
        val formatFactory = SharedFactories.formatFactory
        val cardMapper = ThreeDependencyFactory(resourceMapper, formatFactory, dateMapper, 9)
        val colorFactory = SharedFactories.colorFactory
        val iconFactory = SharedFactories.iconFactory
        val styleMapper = TwoDependencyFactory(colorFactory, iconFactory, 9)
        val styleListMapper = SingleDependencyFactory(styleMapper, 17)
        val walletMapper = TwoDependencyFactory(cardMapper, styleListMapper, 14)
        val dispatcherFactory = SharedFactories.dispatcherFactory
        val dispatcherProvider = SingleDependencyFactory(dispatcherFactory, 29)
        // The repository takes the API, the wallet mapper and the dispatcher, so those are built
        // first.
        val repositoryFactory = ThreeDependencyFactory(apiProvider, walletMapper, dispatcherProvider, 14)
        val repositoryProvider = le.a_2.a(ServiceProvider(module, repositoryFactory, 1))
        // Stored on the component before the details view model provider reads it back below.
        component.repositoryProvider = repositoryProvider
        val sessionProvider = CoreComponentProvider(coreComponent, 28)
        component.walletOverviewViewModelProvider = TwoDependencyFactory(repositoryProvider, sessionProvider, 15)
        val sessionStore = le.a_2.a(SingleDependencyFactory(sessionProvider, 8))
        val cardStore = le.a_2.a(SingleDependencyFactory(sessionStore, 9))
        val trackerProvider = CoreComponentProvider(coreComponent, 27)
        component.walletDetailsViewModelProvider =
            ThreeDependencyFactory(component.repositoryProvider, cardStore, trackerProvider, 15)
        // view model class -> provider map for the view model factory
        val mapBuilder = j8.i_2(2, 0)
        mapBuilder.n(WalletOverviewViewModel::class.java, component.walletOverviewViewModelProvider)
        mapBuilder.n(WalletDetailsViewModel::class.java, component.walletDetailsViewModelProvider)
        // The view model factory knows only the classes put into this map, so a new view model
        // provider must also be added here.
        component.viewModelFactoryProvider = le.a_2.a(SingleDependencyFactory.create(mapBuilder.m()))
        return component
    }
}
