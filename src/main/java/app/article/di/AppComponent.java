/*
 * Builds this component's dependency graph once, in the constructor, from a c_2 config helper and
 * a NetworkClient. Six FactoryProviders are made from the same client, each with its own integer
 * selector, and two RetrofitServiceProvider instances are wrapped with DoubleCheck.scoped. These
 * providers feed two SwitchingProviders, a ComponentGraph behind the ComponentFactory, and a
 * ViewModelFactory. The ViewModelFactory is registered under FilterViewModel.class in a map that
 * backs appComponentProvider. Each step uses fields set by earlier steps, so the assignment order
 * matters.
 */
package app.article.di;

import address.AddressHelper;

import app.articles.DependencyFactory;

import app.di2.DoubleCheck;

import app.di2.InstanceProvider;

import com.lansano.otpublishers.headless.Internal.Helper.c_2;

import components.ComponentGraph;

import app.filter2.FilterViewModel;

import maps.MapBuilder;

import network.NetworkClient;

import app.places2.FactoryProvider;

import provider.Provider;

import switching.SwitchingProvider;

import viewmodel.ViewModelFactory;

public final class AppComponent {

    public final NetworkClient client;
    public final DependencyFactory dependencyFactory;
    public final AddressHelper addressHelper;
    public final FactoryProvider repositoryProvider;
    public final FactoryProvider apiProvider;
    public final FactoryProvider configProvider;
    public final FactoryProvider sessionProvider;
    public final FactoryProvider storageProvider;
    public final Provider retrofitService;
    public final FactoryProvider clientFactory;
    public final InstanceProvider componentFactory;
    public final Provider appComponentProvider;
    public final ViewModelFactory viewModelFactory;

    public AppComponent(c_2 configHelper, NetworkClient client) {
        this.client = client;
        // Must be built before both RetrofitServiceProvider instances, which take it as an
        // argument.
        this.clientFactory = new FactoryProvider(client, 15);
        this.retrofitService =
                DoubleCheck.scoped(new RetrofitServiceProvider(configHelper, clientFactory, 0));
        // addressHelper has to exist before dependencyFactory and both SwitchingProviders, which
        // all take it.
        this.addressHelper = AddressHelper.create(DependencyFactory.createDefault());
        this.dependencyFactory = new DependencyFactory(addressHelper, 0);
        this.repositoryProvider = new FactoryProvider(client, 14);
        // Selector 1 pairs this provider with retrofitService; switchingProvider2 below uses
        // selector 2 with filterService instead.
        SwitchingProvider switchingProvider =
                new SwitchingProvider(
                        retrofitService, addressHelper, dependencyFactory, repositoryProvider, 1);
        this.apiProvider = new FactoryProvider(client, 16);
        this.configProvider = new FactoryProvider(client, 13);
        this.sessionProvider = new FactoryProvider(client, 17);
        this.storageProvider = new FactoryProvider(client, 12);
        // Only reachable through componentFactory; ComponentFactory.create reads its six slots
        // each time it runs.
        ComponentGraph componentGraph =
                new ComponentGraph(
                        switchingProvider,
                        apiProvider,
                        repositoryProvider,
                        configProvider,
                        sessionProvider,
                        storageProvider,
                        10);
        this.componentFactory = InstanceProvider.of(new ComponentFactory(componentGraph));
        // A second scoped service, separate from retrofitService, built with selector 1; it feeds
        // only the ViewModelFactory path.
        Provider filterService =
                DoubleCheck.scoped(new RetrofitServiceProvider(configHelper, clientFactory, 1));
        SwitchingProvider switchingProvider2 =
                new SwitchingProvider(
                        filterService, addressHelper, dependencyFactory, repositoryProvider, 2);
        this.viewModelFactory =
                new ViewModelFactory(
                        switchingProvider2,
                        storageProvider,
                        apiProvider,
                        repositoryProvider,
                        sessionProvider,
                        configProvider,
                        1);
        MapBuilder mapBuilder = new MapBuilder(1, 0);
        mapBuilder.put(FilterViewModel.class, viewModelFactory);
        // The map holds a single entry, FilterViewModel.class mapped to viewModelFactory.
        this.appComponentProvider =
                DoubleCheck.scoped(DependencyFactory.createFromSource(mapBuilder.build()));
    }
}
