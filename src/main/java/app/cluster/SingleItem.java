/*
 * Wraps one store item as a cluster of size one and caches its projected point for the quad tree.
 * The item must be a StoreUiModel, because the constructor and hashCode cast to it.
 */
package app.cluster;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import clustering.Cluster;
import clustering.ClusterItem;
import geometry.Point;
import storefinder.StoreUiModel;

public final class SingleItem implements Cluster {
    public final ClusterItem item;
    public final LatLng position;
    public final Point point;
    public final Set items;

    public SingleItem(ClusterItem item) {
        this.item = item;
        LatLng latLng = ((StoreUiModel) item).store.location;
        this.position = latLng;
        // Mercator projection of the position onto the unit square
        double d = 1.0;
        // Longitude maps linearly: -180 gives 0, 0 gives 0.5, 180 gives 1. Latitude 0 gives y 0.5,
        // y falls toward 0 going north, and at ±90 the logarithm diverges.
        double d2 = (latLng.longitude / 360) + 0.5;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        this.point = new Point(d2 * d, ((Math.log((sin + 1.0) / (d - sin)) * 0.5d) / (-6.283185307179586d)) + 0.5d);
        this.items = Collections.singleton(item);
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final Collection getItems() {
        return this.items;
    }

    @Override
    public final LatLng getPosition() {
        return this.position;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof SingleItem) {
            return ((SingleItem) o).item.equals(this.item);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((StoreUiModel) this.item).store.hashCode();
    }
}
