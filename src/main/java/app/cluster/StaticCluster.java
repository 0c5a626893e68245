/*
 * Cluster whose centre is fixed at construction, with an insertion-ordered, mutable item set that
 * the grid clusterer fills and edits.
 */
package app.cluster;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;
import java.util.LinkedHashSet;

import clustering.Cluster;

public final class StaticCluster implements Cluster {
    public final LatLng center;
    public final LinkedHashSet items = new LinkedHashSet();

    public StaticCluster(LatLng latLng) {
        this.center = latLng;
    }

    @Override
    public final int getSize() {
        return this.items.size();
    }

    @Override
    public final Collection getItems() {
        return this.items;
    }

    @Override
    public final LatLng getPosition() {
        return this.center;
    }

    /**
     * Equal only with the same centre and the same items; hashCode sums the two hashes, so it
     * agrees with equals but changes whenever the items change.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StaticCluster)) {
            return false;
        }
        StaticCluster staticCluster = (StaticCluster) obj;
        return staticCluster.center.equals(this.center) && staticCluster.items.equals(this.items);
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode() + this.center.hashCode();
    }

    @Override
    public final String toString() {
        return "StaticCluster{mCenter=" + this.center + ", mItems.size=" + this.items.size() + '}';
    }
}
