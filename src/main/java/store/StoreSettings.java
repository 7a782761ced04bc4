/*
 * Store settings: an optional cache configuration, and a persistence flag that starts as true.
 */
package store;

public class StoreSettings {
    public CacheConfig cacheConfig;
    public boolean persistenceEnabled = true;
}
