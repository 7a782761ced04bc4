/*
 * Empty base type for cache settings, extended by DiskCacheConfig and held by StoreSettings.
 */
package store;

public class CacheConfig {
}
