package indexing;

import androidx.lifecycle.p0_2;

public class CacheIndexManager {
    public final p0_2 clientHolder;

    public CacheIndexManager(int kind, p0_2 clientHolder) {
        this.clientHolder = clientHolder;
    }

    public void enableAutoIndexing() {
        setAutoIndexing(true);
    }

    public void disableAutoIndexing() {
        setAutoIndexing(false);
    }

    void setAutoIndexing(boolean enabled) {
        clientHolder.H(client -> {
            client.ensureRunning();
            client.queue.enqueue(() -> client.localCache.autoIndexing = enabled);
            return null;
        });
    }
}
