/*
 * Cache configuration subtype for disk caching, adding no settings of its own.
 */
package store;

public class DiskCacheConfig extends CacheConfig {
}
