/*
 * Receives either an event value or a StoreException through a single method.
 */
package storecore;

import store.StoreException;

public interface EventListener {
    void onEvent(Object value, StoreException error);
}
