/*
 * Supplier that looks up a saved query by name in the local cache and gives null when no query has
 * that name. The kind argument is not stored.
 */
package store;

import java.util.function.Supplier;

import storelocal.LocalCache;

public class DeferredSupplier implements Supplier<Object> {
    public final LocalCache localCache;
    public final String name;

    public DeferredSupplier(LocalCache localCache, int kind, String name) {
        this.localCache = localCache;
        this.name = name;
    }

    @Override
    public Object get() {
        return localCache.queries.get(name);
    }
}
