/*
 * Contract for a clustering algorithm: clusters for a zoom, plus adding, removing and clearing
 * items.
 */
package app.cluster;

import java.util.Collection;
import java.util.Set;

import storefinder.StoreUiModel;

public interface Clusterer {
    Set getClusters(float zoom);

    boolean addAll(Collection items);

    int getClusterSize();

    void clear();

    boolean remove(StoreUiModel item);
}
