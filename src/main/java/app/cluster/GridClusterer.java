/*
 * Keeps items in insertion order and also in a quad tree over the unit square. getClusters takes
 * each item not yet visited as a seed, queries a square window around it and groups everything
 * found there, and an item caught by several seeds ends with the nearest one. All item and index
 * access is synchronized on the quad tree root, so adds, removes and clustering do not interleave.
 */
package app.cluster;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import algorithm.ClusterAlgorithmBase;
import clustering.ClusterItem;
import geometry.Point;
import region.Bounds;
import spatial.QuadTreeNode;
import storefinder.StoreUiModel;

public final class GridClusterer extends ClusterAlgorithmBase {
    public final int clusterSize = 100;
    public final LinkedHashSet items = new LinkedHashSet();
    public final QuadTreeNode index = new QuadTreeNode(new Bounds(0.0d, 1.0d, 0.0d, 1.0d), 0);

    public GridClusterer() {
        super(6, 0);
    }

    @Override
    public final Set getClusters(float f) {
        // side length of a clustering cell in unit-square coordinates at this zoom level
        double pow = ((double) clusterSize) / Math.pow(2.0d, (double) ((int) f)) / 256.0d;
        // Example: at zoom 10 the side is 100 / 1024 / 256, about 0.00038, and at zoom 0 about
        // 0.39. The sets and maps below hold visited items, the result, each item's squared
        // distance to its seed and its current cluster.
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        synchronized (this.index) {
            for (SingleItem singleItem : (LinkedHashSet<SingleItem>) this.items) {
                if (!hashSet.contains(singleItem)) {
                    Point point2 = singleItem.point;
                    double d = pow / 2.0d;
                    Bounds bounds = new Bounds(point2.x - d, point2.x + d, point2.y - d, point2.y + d);
                    ArrayList arrayList = new ArrayList();
                    this.index.query(bounds, arrayList);
                    // An indexed seed always lies in its own window, so a count of one means no
                    // neighbours; the item stands alone, recorded at distance 0.
                    if (arrayList.size() == 1) {
                        hashSet2.add(singleItem);
                        hashSet.add(singleItem);
                        hashMap.put(singleItem, Double.valueOf(0.0d));
                    } else {
                        // The cluster is centred on the seed's own location, not on the mean of
                        // its items.
                        StaticCluster staticCluster = new StaticCluster(((StoreUiModel) singleItem.item).store.location);
                        hashSet2.add(staticCluster);
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            SingleItem singleItem2 = (SingleItem) it2.next();
                            Double d2 = (Double) hashMap.get(singleItem2);
                            double d3 = singleItem2.point.x;
                            Point point3 = singleItem.point;
                            double d4 = (d3 - point3.x) * (d3 - point3.x);
                            double d5 = (singleItem2.point.y - point3.y) * (singleItem2.point.y - point3.y);
                            double d6 = d4 + d5;
                            // an item already assigned stays with the cluster it is closer to
                            if (d2 != null) {
                                // A strictly smaller stored distance keeps the item where it is;
                                // on a tie it moves to the new cluster.
                                if (d2 < d6) {
                                    continue;
                                }
                                ((StaticCluster) hashMap2.get(singleItem2)).items.remove(singleItem2.item);
                            }
                            hashMap.put(singleItem2, Double.valueOf(d6));
                            staticCluster.items.add(singleItem2.item);
                            hashMap2.put(singleItem2, staticCluster);
                        }
                        hashSet.addAll(arrayList);
                    }
                }
            }
        }
        return hashSet2;
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Every item is tried even after one succeeds; the result is true if at least one was new.
        Iterator it = collection.iterator();
        boolean z = false;
        while (it.hasNext()) {
            if (addItem((ClusterItem) it.next())) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final int getClusterSize() {
        return this.clusterSize;
    }

    @Override
    public final void clear() {
        synchronized (this.index) {
            this.items.clear();
            QuadTreeNode quadTreeNode = this.index;
            // Dropping the root's children and clearing its own item set empties the tree while
            // keeping its unit-square bounds.
            quadTreeNode.children = null;
            Set set = quadTreeNode.items;
            if (set != null) {
                set.clear();
            }
        }
    }

    @Override
    public final boolean remove(StoreUiModel storeUiModel) {
        boolean removeItem;
        // Removes the item under the lock. True only if it was present.
        synchronized (this.index) {
            removeItem = removeItem(storeUiModel);
        }
        return removeItem;
    }

    public final boolean addItem(ClusterItem clusterItem) {
        SingleItem singleItem = new SingleItem(clusterItem);
        boolean add;
        synchronized (this.index) {
            // SingleItem equality is by the wrapped item, so a duplicate is rejected here and
            // false is returned.
            add = this.items.add(singleItem);
            if (add) {
                Point point = singleItem.point;
                // Points outside the unit square stay in the item list but are not indexed, so
                // window queries never find them.
                if (this.index.bounds.contains(point.x, point.y)) {
                    this.index.insert(point.x, point.y, singleItem);
                }
            }
        }
        return add;
    }

    public final boolean removeItem(StoreUiModel storeUiModel) {
        SingleItem singleItem = new SingleItem(storeUiModel);
        boolean remove;
        synchronized (this.index) {
            remove = this.items.remove(singleItem);
            if (remove) {
                Point point = singleItem.point;
                if (this.index.bounds.contains(point.x, point.y)) {
                    this.index.remove(point.x, point.y, singleItem);
                }
            }
        }
        return remove;
    }
}
