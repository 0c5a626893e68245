/*
 * Assembles the app's provider graph entirely in the constructor. Product, FactoryProvider and
 * SingletonProvider instances come from the ApplicationGraph, and ScopedProvider instances come
 * from the CoreModule. Mapper, composer and factory objects are then built from these and from
 * static bindings in MapperBindings, SortOrders and Formatters. Each object is created before it
 * is passed to the next constructor, so the statement order follows the dependency order. The last
 * step maps eight view-model or fragment classes to their factories and builds viewModelFactory
 * from that map.
 */
package app.modules;

import address.SortingFactory;

import address.search.ProviderFactory;

import app.address.SelectionDefaults;

import app.article.ViewModelFactory;

import app.articles.DependencyFactory;

import app.availability.AvailabilityType;

import app.checkout3.AddAddressViewModel;

import app.checkout3.ServiceFactory;

import app.common.SingletonProvider;

import app.core.CoreModule;

import app.device.AppRatingViewModel;

import app.di.ApplicationGraph;

import app.format.Formatters;

import app.mapper.MapperBindings;

import app.mapping.SortOrders;

import app.payment.PaymentViewModel;

import app.places2.FactoryProvider;

import app.styles.DeliveryAddressViewModel;

import app.web.WebViewFragment;

import checkout.CheckoutViewModel;

import checkout2.CheckoutDependencyProvider;

import checkout3.CheckoutStepViewModel;

import app.payment.ui.MultiProvider;

public final class AppComponent {
    /**
     * Source for every Product, FactoryProvider and SingletonProvider created in the constructor.
     */
    public final ApplicationGraph context;

    /**
     * Both dispatchers are FactoryProvider instances over the same context, differing only in the
     * trailing constructor argument. They are shared by repository, checkoutFactory, navigator,
     * serviceFactory, listComposer and multiProvider.
     */
    public final FactoryProvider dispatcherIo;
    public final FactoryProvider dispatcherMain;
    /**
     * Each of these five fields holds the result of le.a_2.a applied to a provider or factory
     * built in the constructor.
     */
    public final vm.a_2 repository;
    public final vm.a_2 dataSource;
    public final vm.a_2 sessionProvider;
    public final vm.a_2 store;
    public final vm.a_2 viewModelFactory;

    public final ViewModelFactory articleFactory;
    public final ViewModelFactory checkoutFactory;
    public final CheckoutDependencyProvider navigator;
    public final ServiceFactory serviceFactory;

    public final app.shop.FactoryProvider shopProvider;
    public final ProviderFactory composer;
    public final ProviderFactory composer2;
    public final ProviderFactory listComposer;
    public final ProviderFactory shoppingComposer;

    public final FactoryProvider placesProvider;
    public final MultiProvider multiProvider;

    public final SelectionDefaults selectionDefaults;
    public final SelectionDefaults fallbackDefaults;

    public final DependencyFactory dependencyFactory;
    public final DependencyFactory ratingFactory;

    /**
     * Each Product is made from the same context with a different trailing argument: 3, 0, 4 and 5
     * in field order.
     */
    public final Product product;
    public final Product productCache;
    public final Product productProvider;
    public final Product productSource;

    /**
     * The module is used only to create the ScopedProvider instances behind dataSource, store and
     * sessionProvider and two local providers.
     */
    public AppComponent(CoreModule module, ApplicationGraph context) {
        this.context = context;
        this.dispatcherIo = new FactoryProvider(context, 27);
        this.dispatcherMain = new FactoryProvider(context, 28);
        this.product = new Product(context, 3);
        // product must already be assigned here, because dataSource wraps a ScopedProvider built
        // over it.
        this.dataSource = le.a_2.a(new ScopedProvider(module, this.product, 4));
        pe.d_2 primaryMapper = MapperBindings.primaryMapper;
        pe.d_2 secondaryMapper = MapperBindings.secondaryMapper;
        app.shop.FactoryProvider mapperProvider = new app.shop.FactoryProvider(primaryMapper, secondaryMapper, 9);
        DependencyFactory mapperDependency = new DependencyFactory(mapperProvider, 17);
        pe.d_2 orderedMapper = MapperBindings.orderedMapper;
        DependencyFactory orderedDependency = new DependencyFactory(orderedMapper, 19);
        // orderedMapper feeds two DependencyFactory instances and the SortingFactory, and
        // orderedDependency, commonMapper and sortingFactory are then combined into composer.
        // mapperComposer wraps composer in turn and is used only to build repository.
        DependencyFactory sortingDependency = new DependencyFactory(orderedMapper, 15);
        pe.d_2 descendingOrder = SortOrders.descending;
        pe.d_2 ascendingOrder = SortOrders.ascending;
        SortingFactory sortingFactory = new SortingFactory(descendingOrder, ascendingOrder, orderedMapper, sortingDependency, 3);
        pe.d_2 commonMapper = MapperBindings.commonMapper;
        this.composer = new ProviderFactory(orderedDependency, commonMapper, sortingFactory, 9);
        ProviderFactory mapperComposer = new ProviderFactory(commonMapper, mapperDependency, this.composer, 4);
        Product repositoryProduct = new Product(context, 1);
        FactoryProvider repositoryProvider = new FactoryProvider(context, 25);
        // repository needs dataSource, mapperComposer, its own Product and FactoryProvider, and
        // dispatcherIo, so it can only come after all of them.
        this.repository = le.a_2.a(new SelectionDefaults(this.dataSource, mapperComposer, repositoryProduct, repositoryProvider, this.dispatcherIo, 2));
        SelectionDefaults defaultSelection = SelectionDefaults.of(DependencyFactory.createDefault());
        DependencyFactory commonDependency = new DependencyFactory(commonMapper, 23);
        DependencyFactory commonFallback = new DependencyFactory(commonMapper, 22);
        // articleFactory is reused by storeSource, checkoutFactory, navigator, dependencyFactory,
        // composer2 and multiProvider, so it has to be built before any of them.
        this.articleFactory = new ViewModelFactory(defaultSelection, primaryMapper, commonDependency, commonMapper, this.composer, commonFallback, 4);
        DependencyFactory articleDependency = new DependencyFactory(this.articleFactory, 2);
        // store is layered: storeSource passes through le.a_2.a, is wrapped in a ScopedProvider,
        // and that wrapper passes through le.a_2.a again.
        vm.a_2 storeSource = le.a_2.a(new SelectionDefaults(this.dataSource, this.dispatcherIo, this.repository, this.articleFactory, articleDependency, 1));
        this.store = le.a_2.a(new ScopedProvider(module, storeSource, 0));
        this.productSource = new Product(context, 5);
        // These locals only alias fields that are already assigned; they point at the same
        // objects.
        FactoryProvider ioDispatcher = this.dispatcherIo;
        FactoryProvider mainDispatcher = this.dispatcherMain;
        vm.a_2 repositoryRef = this.repository;
        vm.a_2 storeRef = this.store;
        this.checkoutFactory = new ViewModelFactory(ioDispatcher, mainDispatcher, repositoryRef, storeRef, this.articleFactory, this.productSource, 3);
        pe.d_2 defaultFormatter = Formatters.defaultFormatter;
        // formattedMapper pairs primaryMapper with the default formatter and feeds shopProvider
        // alongside dataSource.
        app.shop.FactoryProvider formattedMapper = new app.shop.FactoryProvider(primaryMapper, defaultFormatter, 2);
        vm.a_2 dataSourceRef = this.dataSource;
        this.shopProvider = new app.shop.FactoryProvider(dataSourceRef, formattedMapper, 1);
        this.placesProvider = new FactoryProvider(context, 26);
        this.navigator = new CheckoutDependencyProvider(ioDispatcher, mainDispatcher, repositoryRef, this.shopProvider, this.productSource, storeRef, this.placesProvider, this.articleFactory);
        this.dependencyFactory = new DependencyFactory(this.articleFactory, 14);
        this.composer2 = new ProviderFactory(dataSourceRef, this.dependencyFactory, this.articleFactory, 3);
        this.productProvider = new Product(context, 4);
        vm.a_2 selectionRepository = this.repository;
        Product selectionProduct = this.productProvider;
        this.selectionDefaults = new SelectionDefaults(this.composer2, mainDispatcher, selectionRepository, ioDispatcher, selectionProduct, 3);
        // shoppingComposer receives both repository itself and a ScopedProvider built over it.
        vm.a_2 scopedRepository = le.a_2.a(new ScopedProvider(module, this.repository, 2));
        this.shoppingComposer = new ProviderFactory(this.repository, scopedRepository, ioDispatcher, 5);
        // sessionProvider and dataSource are both ScopedProvider instances over the same product,
        // differing only in the last argument, 3 versus 4.
        this.sessionProvider = le.a_2.a(new ScopedProvider(module, this.product, 3));
        DependencyFactory primaryDependency = new DependencyFactory(primaryMapper, 18);
        app.shop.FactoryProvider commonMapperProvider = new app.shop.FactoryProvider(commonMapper, primaryDependency, 10);
        pe.d_2 presetBinding = pe.c_2.a;
        // fallbackDefaults must exist before serviceFactory, which takes it together with
        // composer2, productCache and productProvider.
        this.fallbackDefaults = new SelectionDefaults(this.sessionProvider, presetBinding, this.dependencyFactory, commonMapperProvider, mainDispatcher, 0);
        this.productCache = new Product(context, 0);
        Product serviceProduct = new Product(context, 2);
        DependencyFactory serviceDependency = new DependencyFactory(serviceProduct, 27);
        FactoryProvider ioProvider = this.dispatcherIo;
        FactoryProvider mainProvider = this.dispatcherMain;
        this.serviceFactory = new ServiceFactory(ioProvider, this.composer2, mainProvider, this.fallbackDefaults, this.productCache, this.productProvider, serviceDependency, 0);
        this.listComposer = new ProviderFactory(this.placesProvider, mainProvider, ioProvider, 6);
        FactoryProvider ratingProvider = new FactoryProvider(context, 24);
        this.ratingFactory = new DependencyFactory(ratingProvider, 3);
        vm.a_2 scopedShopProvider = le.a_2.a(new ScopedProvider(module, this.shopProvider, 1));
        SingletonProvider singletonProvider = new SingletonProvider(context, 1);
        // multiProvider takes a ScopedProvider over shopProvider and a SingletonProvider. It also
        // takes the dispatchers, repository, shopProvider, productSource, store, placesProvider
        // and articleFactory.
        this.multiProvider = new MultiProvider(ioProvider, mainProvider, this.repository, this.shopProvider, this.productSource, this.store, this.placesProvider, this.articleFactory, scopedShopProvider, singletonProvider, 0);
        // The first argument, 8, equals the number of put calls that follow.
        AvailabilityType viewModelMap = new AvailabilityType(8, 0);
        viewModelMap.put(CheckoutViewModel.class, this.checkoutFactory);
        // The keys are Class objects, so checkout.CheckoutViewModel and
        // checkout2.CheckoutViewModel become separate entries even though they share a simple
        // name.
        viewModelMap.put(checkout2.CheckoutViewModel.class, this.navigator);
        viewModelMap.put(DeliveryAddressViewModel.class, this.selectionDefaults);
        viewModelMap.put(PaymentViewModel.class, this.shoppingComposer);
        viewModelMap.put(AddAddressViewModel.class, this.serviceFactory);
        viewModelMap.put(WebViewFragment.class, this.listComposer);
        viewModelMap.put(AppRatingViewModel.class, this.ratingFactory);
        viewModelMap.put(CheckoutStepViewModel.class, this.multiProvider);
        // This runs last because the map needs every factory above. The built map goes through
        // DependencyFactory.createFromSource and then le.a_2.a.
        this.viewModelFactory = le.a_2.a(DependencyFactory.createFromSource(viewModelMap.build()));
    }
}
