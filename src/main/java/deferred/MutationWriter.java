/*
 * Supplier that applies one batch of document changes to the local cache and reports the outcome.
 * get takes the next batch id and stores the batch under it. It then applies each change in order
 * to the current document when that change's condition holds. Finally it reads back the keys it
 * was given. The time value is kept but not read by get.
 */
package deferred;

import appcore.TimePoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import storelocal.LocalCache;
import storelocal.WriteResult;
import storemodel.DocKey;
import storemutation.DocChange;

public class MutationWriter implements Supplier<WriteResult> {
    public final LocalCache localCache;
    public final Set<DocKey> keys;
    public final List<DocChange> changes;
    public final TimePoint time;

    public MutationWriter(LocalCache localCache, Set<DocKey> keys, List<DocChange> changes, TimePoint time) {
        this.localCache = localCache;
        this.keys = keys;
        this.changes = changes;
        this.time = time;
    }

    @Override
    public WriteResult get() {
        // Uses a post-increment, so the first call takes id 1 and leaves 2 for the next batch.
        int batchId = localCache.nextBatchId++;
        localCache.batches.put(batchId, changes);
        for (DocChange change : changes) {
            Map<String, Object> doc = localCache.documents.get(change.key);
            // A failed condition skips only that change and later changes still run. A later
            // change on the same key sees the result of an earlier one.
            if (change.condition.matches(doc)) {
                localCache.putDocument(change.key, change.apply(doc));
            }
        }
        HashMap<DocKey, Map<String, Object>> written = new HashMap<>();
        // The keys are read after all changes have run, so a key that was deleted or never written
        // maps to null.
        for (DocKey key : keys) {
            written.put(key, localCache.documents.get(key));
        }
        return new WriteResult(batchId, written);
    }
}
