/*
 * In-memory local store shared by the client's components. It holds documents by key, pending
 * write batches by id, loaded bundles and saved queries by name, target records, indexes, and an
 * auto-indexing flag. MutationWriter and BundleImporter store documents through putDocument, so a
 * null document from a change or from a bundle removes the key.
 */
package storelocal;

import bundles.BundleInfo;
import bundles.SavedQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import storecore.IdGenerator;
import storemodel.DocKey;
import storemutation.DocChange;

public class LocalCache {
    public final Persistence persistence = new Persistence();
    public final IdGenerator idGenerator = new IdGenerator();
    public final ArrayList<TargetRecord> targets = new ArrayList<>();
    public final HashMap<DocKey, Map<String, Object>> documents = new HashMap<>();
    /**
     * A TreeMap keeps the batches ordered by id, lowest first.
     */
    public final TreeMap<Integer, List<DocChange>> batches = new TreeMap<>();
    /**
     * Starts at 1. MutationWriter reads and increments it once for each batch.
     */
    public int nextBatchId = 1;
    public final HashMap<String, BundleInfo> bundles = new HashMap<>();
    public final HashMap<String, SavedQuery> queries = new HashMap<>();
    public final ArrayList<Object> indexes = new ArrayList<>();
    public boolean autoIndexing;

    /** Keeps the document, or drops it when doc is null. */
    public void putDocument(DocKey key, Map<String, Object> doc) {
        if (doc == null) {
            documents.remove(key);
        } else {
            documents.put(key, doc);
        }
    }

    /**
     * Matches by id only, so a bundle with the same id but different contents counts as already
     * present.
     */
    public boolean hasBundle(BundleInfo info) {
        return bundles.containsKey(info.id);
    }
}
