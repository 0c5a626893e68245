/*
 * Wires the address screens' dependencies in its constructor. It wraps app component accessors in
 * FactoryProvider instances and combines them with keys and ServiceModule-backed providers into
 * nested factories. It then registers the add-address and address-search providers in a two-entry
 * map keyed by view model class, exposed as bindingProvider. The statements must keep this order
 * because every factory is handed objects already built: a local moved above its inputs would not
 * compile, and a field read before its assignment would pass null.
 */
package app.places2;

import app.article.ViewModelFactory;

import address.AddAddressViewModel;
import address.CaseProvider;

import address.search.AddressSearchViewModel;
import address.search.ProviderFactory;

import app.mapper.MapperKeys;

import app.shop.CombinedFactory;

import app.articles.DependencyFactory;

import factory.AddressFactory;

import keys.CommonKeys;
import keys.Key;

import lookup.LookupKeys;

import module.ServiceModule;

import provider.ModuleProvider;

import component.AppComponent;

public final class ApplicationComponent {
    public final AppComponent component;
    public final FactoryProvider applicationFactory;
    public final vm.a_2 serviceProvider;
    public final CombinedFactory handlerProvider;
    public final FactoryProvider bindingFactory2;
    public final CaseProvider addAddressProvider;
    public final vm.a_2 contextServiceProvider;
    public final ProviderFactory addressSearchProvider;
    public final vm.a_2 bindingProvider;

    public ApplicationComponent(ServiceModule serviceModule, ServiceModule searchModule, AppComponent appComponent) {
        this.component = appComponent;
        // With kind 4, FactoryProvider.get() returns the component's ArticleTitle; the same
        // instance feeds both serviceProvider and moduleProvider.
        this.applicationFactory = new FactoryProvider(appComponent, 4);
        // serviceModule is used twice: here with the application factory and kind 0, and later
        // with the context factory and kind 1.
        this.serviceProvider = le.a_2.a(new ServiceProvider(serviceModule, this.applicationFactory, 0));
        AddressFactory addressFactory = AddressFactory.create(DependencyFactory.createDefault());
        Key cartKey = MapperKeys.cartKey;
        DependencyFactory d0 = new DependencyFactory(cartKey, 23);
        Key dataKey = MapperKeys.dataKey;
        DependencyFactory d1 = new DependencyFactory(dataKey, 19);
        DependencyFactory d2 = new DependencyFactory(dataKey, 15);
        Key secondaryKey = LookupKeys.secondary;
        Key primaryKey = LookupKeys.primary;
        CaseProvider caseProvider = new CaseProvider(secondaryKey, primaryKey, dataKey, d2, 3);
        ProviderFactory providerFactory = new ProviderFactory(d1, cartKey, caseProvider, 9);
        DependencyFactory cartKeyDep = new DependencyFactory(cartKey, 22);
        Key listKey = MapperKeys.listKey;
        ViewModelFactory viewModelFactory = new ViewModelFactory(addressFactory, listKey, d0, cartKey, providerFactory,
                cartKeyDep, 4);
        DependencyFactory vmDep = new DependencyFactory(viewModelFactory, 14);
        DependencyFactory listKeyDep = new DependencyFactory(listKey, 18);
        this.handlerProvider = new CombinedFactory(cartKey, listKeyDep, 10);
        // Kind 1 resolves to the CustomerRepository. Kinds 2, 5, 3 and 0 below give the
        // GeocodeRepository, the country code provider, the WebViewFragment and the Context.
        FactoryProvider websiteFactory = new FactoryProvider(appComponent, 1);
        Key defaultKey = CommonKeys.DEFAULT;
        AddressFactory addressBinding = new AddressFactory(this.serviceProvider, defaultKey, vmDep, this.handlerProvider,
                websiteFactory, 0);
        FactoryProvider bindingFactory3 = new FactoryProvider(appComponent, 2);
        // Kept as a field because addAddressProvider and addressSearchProvider both take it.
        this.bindingFactory2 = new FactoryProvider(appComponent, 5);
        FactoryProvider webViewFactory = new FactoryProvider(appComponent, 3);
        DependencyFactory webViewDep = new DependencyFactory(webViewFactory, 27);
        this.addAddressProvider = new CaseProvider(addressBinding, bindingFactory3, this.bindingFactory2, webViewDep, 0);
        FactoryProvider contextFactory = new FactoryProvider(appComponent, 0);
        this.contextServiceProvider = le.a_2.a(new ServiceProvider(serviceModule, contextFactory, 1));
        vm.a_2 moduleProvider = le.a_2.a(new ModuleProvider(searchModule, this.applicationFactory, 1));
        Key searchKey = MapperKeys.searchKey;
        DependencyFactory searchKeyDep = new DependencyFactory(searchKey, 1);
        // handlerProvider is reused here, so the search chain and the add-address chain share one
        // CombinedFactory instance.
        ProviderFactory searchFactory = new ProviderFactory(moduleProvider, this.handlerProvider, searchKeyDep, 2);
        this.addressSearchProvider = new ProviderFactory(this.bindingFactory2, this.contextServiceProvider, searchFactory, 0);
        // Only the two view model classes put below are added to the map.
        j8.i_2 mapBuilder = new j8.i_2(2, 0);
        mapBuilder.n(AddAddressViewModel.class, this.addAddressProvider);
        mapBuilder.n(AddressSearchViewModel.class, this.addressSearchProvider);
        this.bindingProvider = le.a_2.a(DependencyFactory.ofMap(mapBuilder.m()));
    }
}
