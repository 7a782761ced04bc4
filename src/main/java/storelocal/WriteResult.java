/*
 * Outcome of a local write: the batch id used, and each requested key's document after the write,
 * or null if the document is absent.
 */
package storelocal;

import java.util.Map;

import storemodel.DocKey;

public class WriteResult {
    public final int batchId;
    public final Map<DocKey, Map<String, Object>> changes;

    public WriteResult(int batchId, Map<DocKey, Map<String, Object>> changes) {
        this.batchId = batchId;
        this.changes = changes;
    }
}
