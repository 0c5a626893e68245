/*
 * Wraps a grid clusterer and keeps computed cluster sets in an LRU cache created with size 5,
 * keyed by integer zoom. A request truncates the zoom, serves or computes that level, then queues
 * the levels one above and one below for prefetching on a thread pool. Lookups and fills go
 * through a read-write lock, and each change to the item set trims the cache to -1 so cluster sets
 * from the old items are dropped.
 */
package app.cluster;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import storefinder.StoreUiModel;

import algorithm.ClusterAlgorithmBase;

import cache.LruCache;

import tasks.PrefetchTask;

public final class CachingClusterer extends ClusterAlgorithmBase {
    public final Clusterer delegate;
    public final LruCache cache = new LruCache(5);
    /**
     * Lookups share the read lock; the write lock serializes computing a missing level and
     * replacing the item set.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public CachingClusterer(GridClusterer gridClusterer) {
        super(6, 0);
        this.delegate = gridClusterer;
    }

    @Override
    public final Set getClusters(float f) {
        // Fractional zoom is truncated, so 12.7 and 12.2 both use level 12, and levels 13 and 11
        // become the prefetch targets.
        int i = (int) f;
        Set clustersForZoom = getClustersForZoom(i);
        LruCache lruCache = this.cache;
        // compute the neighbouring zoom levels in the background
        int i2 = i + 1;
        if (lruCache.get(Integer.valueOf(i2)) == null) {
            this.executor.execute(new PrefetchTask(this, i2, 4));
        }
        int i3 = i - 1;
        if (lruCache.get(Integer.valueOf(i3)) == null) {
            this.executor.execute(new PrefetchTask(this, i3, 4));
        }
        return clustersForZoom;
    }

    @Override
    public final boolean addAll(Collection collection) {
        this.lock.writeLock().lock();
        try {
            boolean addAll = this.delegate.addAll(collection);
            if (addAll) {
                this.cache.trimToSize(-1);
            }
            return addAll;
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    @Override
    public final int getClusterSize() {
        return this.delegate.getClusterSize();
    }

    @Override
    public final void clear() {
        this.delegate.clear();
        this.cache.trimToSize(-1);
    }

    @Override
    public final boolean remove(StoreUiModel storeUiModel) {
        boolean remove = this.delegate.remove(storeUiModel);
        if (remove) {
            this.cache.trimToSize(-1);
        }
        return remove;
    }

    public final Set getClustersForZoom(int i) {
        ReentrantReadWriteLock reentrantReadWriteLock = this.lock;
        ((ReadWriteLock) reentrantReadWriteLock).readLock().lock();
        LruCache lruCache = this.cache;
        Set set = (Set) lruCache.get(Integer.valueOf(i));
        ((ReadWriteLock) reentrantReadWriteLock).readLock().unlock();
        if (set != null) {
            return set;
        }
        ((ReadWriteLock) reentrantReadWriteLock).writeLock().lock();
        // Checked again under the write lock because another thread may have stored this level
        // between the two locks, so concurrent misses compute it once.
        Set set2 = (Set) lruCache.get(Integer.valueOf(i));
        if (set2 == null) {
            set2 = this.delegate.getClusters((float) i);
            lruCache.put(Integer.valueOf(i), set2);
        }
        ((ReadWriteLock) reentrantReadWriteLock).writeLock().unlock();
        return set2;
    }
}
