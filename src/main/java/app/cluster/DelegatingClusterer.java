/*
 * Forwards every clustering call unchanged to the delegate field, which is public, mutable and
 * null until assigned, so any call made before assignment throws NullPointerException.
 */
package app.cluster;

import java.util.Collection;
import java.util.Set;

import storefinder.StoreUiModel;

import algorithm.ClusterAlgorithmBase;

public final class DelegatingClusterer extends ClusterAlgorithmBase {
    /**
     * May be replaced at any time; later calls go to the new delegate.
     */
    public Clusterer delegate;

    public DelegatingClusterer(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final Set getClusters(float f) {
        return this.delegate.getClusters(f);
    }

    @Override
    public final boolean addAll(Collection collection) {
        return this.delegate.addAll(collection);
    }

    @Override
    public final int getClusterSize() {
        return this.delegate.getClusterSize();
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final boolean remove(StoreUiModel storeUiModel) {
        return this.delegate.remove(storeUiModel);
    }
}
