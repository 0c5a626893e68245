/*
 * Builds a fixed wiring of providers from one Environment, entirely inside the constructor.
 * ComponentProviders made from the environment feed DependencyFactory, CaseProvider and
 * FactoryProvider instances, most of them wrapped by DoubleCheck.scoped. Fields keep the end
 * points, while intermediate providers live only as locals captured by the providers built on
 * them. Every field is final and assigned exactly once.
 */
package app.storefinder.init;

import app.articles.DependencyFactory;
import app.billa.FactoryProvider;
import app.devsettings.ui.DevSettingsViewModel;
import app.di2.DoubleCheck;
import app.modules.ComponentProvider;
import address.CaseProvider;
import collect.ProviderMapBuilder;
import config.Environment;
import inject.Provider;

/**
 * Object holding the providers created from the given environment, scoped where needed.
 */
public final class DependencyGraph {
    public final Environment environment;

    public final ComponentProvider firstRepository;
    public final ComponentProvider secondRepository;
    public final ComponentProvider thirdRepository;

    public final Provider cacheProvider;
    public final Provider useCaseProvider;
    public final Provider viewModelProvider;
    public final FactoryProvider serviceProvider;
    public final Provider interceptorProvider;

    public DependencyGraph(Environment environment){
        this.environment = environment;

        this.firstRepository = new ComponentProvider(environment, 25);
        this.secondRepository = new ComponentProvider(environment, 23);
        this.thirdRepository = new ComponentProvider(environment, 26);

        ComponentProvider generatorComponent = new ComponentProvider(environment, 24);
        // The generator cache is wrapped first and then handed to a second DependencyFactory, so
        // cacheProvider is built on top of it.
        Provider getGeneratorCache = DoubleCheck.scoped(new DependencyFactory(generatorComponent, 8));
        this.cacheProvider = DoubleCheck.scoped(new DependencyFactory(getGeneratorCache, 9));

        // Reads the three repositories and cacheProvider, so this line must stay after their
        // assignments.
        this.useCaseProvider = DoubleCheck.scoped(new CaseProvider(this.firstRepository, this.secondRepository, this.thirdRepository, this.cacheProvider, 4));

        ComponentProvider secondUseCaseProvider = new ComponentProvider(environment, 22);
        ComponentProvider thirdUseCaseProvider = new ComponentProvider(environment, 21);
        this.viewModelProvider = DoubleCheck.scoped(new FactoryProvider(secondUseCaseProvider, thirdUseCaseProvider, 0));

        ComponentProvider fourthUseCaseProvider = new ComponentProvider(environment, 20);
        // Unlike viewModelProvider, serviceProvider is not wrapped by DoubleCheck.scoped; it also
        // becomes the map value below.
        this.serviceProvider = new FactoryProvider(fourthUseCaseProvider, this.cacheProvider, 13);

        // The map gets one entry, keyed by DevSettingsViewModel.class, and the built map is the
        // source of interceptorProvider.
        ProviderMapBuilder providerMapBuilder = new ProviderMapBuilder(1, 0);
        providerMapBuilder.put(DevSettingsViewModel.class, serviceProvider);
        this.interceptorProvider = DoubleCheck.scoped(DependencyFactory.createFromSource(providerMapBuilder.build()));
    }
}
