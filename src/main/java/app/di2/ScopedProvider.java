package app.di2;

/**
 * Marker type for a provider.
 */
public interface ScopedProvider extends vm.a_2 {}
