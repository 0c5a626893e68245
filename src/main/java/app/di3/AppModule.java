/*
 * Wires one TabPageViewModel factory at construction. dataSource feeds a ServiceSupplier kept as
 * provider; a FactoryProvider of id 10 is wrapped and, together with provider, feeds a
 * FactoryProvider of id 22 kept as handler. Handler is registered under TabPageViewModel.class,
 * and client is built from that map.
 */
package app.di3;

import app.data.DataSource;
import app.data.NetworkConfig;
import app.articles.DependencyFactory;
import app.login.ProviderWrapper;
import app.billa.FactoryProvider;
import app.mapper.SelectionDefaults;
import app.injection.ServiceSupplier;
import app.source.SourceProvider;
import app.tabpage.TabPageViewModel;

public final class AppModule {

    public final DataSource source;

    public final vm.a_2 provider;

    public final FactoryProvider handler;

    public final vm.a_2 client;

    public AppModule(NetworkConfig networkConfig, DataSource dataSource) {
        source = dataSource;

        SourceProvider sourceProvider = new SourceProvider(dataSource, 20);
        vm.a_2 df = le.a_2.a(new ServiceSupplier(networkConfig, sourceProvider, 12));
        this.provider = df;

        FactoryProvider bi = new FactoryProvider(
                SelectionDefaults.imageMapperFactory,
                new DependencyFactory(SelectionDefaults.actionMapperDependency, 18),
                10);

        vm.a_2 wrapped = le.a_2.a(new ProviderWrapper(bi, 6));

        // Id 22 casts provider's value to TabPageApi and wrapped's value to TabPageMapper, so both
        // must be built before this line.
        FactoryProvider dp = new FactoryProvider(df, wrapped, 22);
        this.handler = dp;

        j8.i_2 mapBuilder = new j8.i_2(1, 0);
        mapBuilder.n(TabPageViewModel.class, dp);

        client = le.a_2.a(DependencyFactory.createFromSource(mapBuilder.m()));
    }
}
