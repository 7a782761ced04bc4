/*
 * Turns automatic indexing on or off for a client's local cache. Each call borrows the client from
 * the provider and fails if the client's queue has been shut down. It then sets the flag in a task
 * on the client's queue, so the change takes effect after work that is already queued.
 */
package indexing;

import com.google.firebase.firestore.FirestoreClientProvider;

public class CacheIndexManager {
    public final FirestoreClientProvider clientHolder;

    public CacheIndexManager(int kind, FirestoreClientProvider clientHolder) {
        this.clientHolder = clientHolder;
    }

    public void enableAutoIndexing() {
        setAutoIndexing(true);
    }

    public void disableAutoIndexing() {
        setAutoIndexing(false);
    }

    void setAutoIndexing(boolean enabled) {
        clientHolder.call(client -> {
            client.ensureRunning();
            client.queue.enqueue(() -> client.localCache.autoIndexing = enabled);
            return null;
        });
    }
}
