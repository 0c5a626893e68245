/*
 * Mutable holder of three public Provider references, all null until assigned.
 */
package app.state2;

import javax.inject.Provider;

public final class ProviderState {
    public Provider source;
    public Provider handler;
    public Provider provider;
}
