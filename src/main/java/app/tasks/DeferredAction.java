/*
 * Runnable that records a bundle's info in the local cache's bundle map under its id, replacing
 * any entry with the same id. The kind argument is not stored.
 */
package app.tasks;

import bundles.BundleInfo;

import storelocal.LocalCache;

public final class DeferredAction implements Runnable {
    public final LocalCache localCache;
    public final BundleInfo info;

    public DeferredAction(LocalCache localCache, int kind, BundleInfo info) {
        this.localCache = localCache;
        this.info = info;
    }

    @Override
    public void run() {
        localCache.bundles.put(info.id, info);
    }
}
