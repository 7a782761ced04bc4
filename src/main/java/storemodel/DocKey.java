/*
 * Document key as a record over its path, so two keys with the same path are equal and have the
 * same hash.
 */
package storemodel;

public record DocKey(String path) {
}
