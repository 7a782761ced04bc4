/*
 * Collects document writes for one batch as a list of mutations. set first validates the reference
 * against its Firestore instance and checks that the batch is still open. It then records a
 * PatchChange with no precondition. For MERGE, the field mask is built from the leaf paths of the
 * data; for any other mode it is that mode's own field list. DeferredFunction later hands the
 * collected mutations to a client's write.
 */
package batching;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import store.DocRef;
import store.MergeMode;

import storemutation.Condition;
import storemutation.DocChange;
import storemutation.PatchChange;

public class BatchWriter {
    public final FirebaseFirestore firestore;
    public final ArrayList<DocChange> mutations = new ArrayList<>();
    public boolean committed;

    public BatchWriter(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public void verifyNotCommitted() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
    }

    public BatchWriter set(DocRef ref, Map<String, Object> data, MergeMode mode) {
        firestore.validateReference(ref);
        verifyNotCommitted();
        // MERGE is matched by identity, so OVERWRITE, which also has a null field list, passes
        // along its null list.
        mutations.add(new PatchChange(ref.key, Condition.NONE, data, mode == MergeMode.MERGE ? leaves(data, List.of(), new ArrayList<>()) : mode.fields));
        return this;
    }

    /**
     * Walks the map depth-first and adds one path per leaf. Each path is built as a fresh copy of
     * the prefix, so sibling paths never share a list. For example, {a:{b:1, c:{}}, d:2} with an
     * empty prefix gives [a,b], [a,c] and [d]. An empty nested map counts as a leaf.
     */
    static List<List<String>> leaves(Map<String, Object> data, List<String> prefix, List<List<String>> paths) {
        data.forEach((name, value) -> {
            List<String> path = new ArrayList<>(prefix);
            path.add(name);
            if (value instanceof Map && !((Map) value).isEmpty()) {
                leaves((Map) value, path, paths);
            } else {
                paths.add(path);
            }
        });
        return paths;
    }
}
