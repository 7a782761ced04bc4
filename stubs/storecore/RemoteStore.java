// Stand-in for the store's server, which can't be had: it acknowledges each pending write batch at
// once, which completes that batch's TaskSource.
package storecore;

import java.util.ArrayList;
import java.util.Map;

import taskapi.TaskSource;

public class RemoteStore {
    public final SyncCoordinator sync;

    public RemoteStore(SyncCoordinator sync) {
        this.sync = sync;
    }

    public void fillPipeline() {
        Map<Integer, TaskSource> callbacks = sync.callbacksByUser.get(sync.currentUser);
        for (Integer batchId : new ArrayList<>(sync.localCache.batches.keySet())) {
            sync.localCache.batches.remove(batchId);
            TaskSource source = callbacks == null ? null : callbacks.remove(batchId);
            if (source != null) {
                source.setResult(null);
            }
        }
    }
}
