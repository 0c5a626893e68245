package app.state2;

import app.billa.FactoryProvider;
import address.search.ProviderFactory;
import inject.Provider;

/**
 * Mutable holder; every field stays null until a caller assigns it.
 */
public final class ProviderState {
    public ProviderFactory source;
    public FactoryProvider handler;
    public Provider provider;
}
