// Stand-in for the Cloud Firestore client (not served), working on this project's local store.
package com.google.firebase.firestore;

import indexing.CacheIndexManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import store.DocRef;
import store.StoreSettings;

import storecore.UpdateParser;
import storemodel.DocKey;

import taskapi.PendingTask;
import taskapi.TaskSource;

public class FirebaseFirestore {
    public final FirestoreClientProvider client = new FirestoreClientProvider();
    public final UpdateParser userDataReader = new UpdateParser();
    public final StoreSettings settings;
    public CacheIndexManager persistentCacheIndexManager;

    public FirebaseFirestore(StoreSettings settings) {
        this.settings = settings;
    }

    public void validateReference(DocRef ref) {
        if (ref.firestore != this) {
            throw new IllegalArgumentException("Provided document reference is from a different Cloud Firestore instance.");
        }
    }

    public DocRef document(String path) {
        int segments = path.split("/").length;
        if (segments % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference: " + path + " has " + segments + " segments");
        }
        return new DocRef(this, new DocKey(path));
    }

    public PendingTask setIndexConfiguration(String json) throws JSONException {
        JSONArray indexes = new JSONObject(json).getJSONArray("indexes");
        ArrayList<JSONObject> parsed = new ArrayList<>();
        for (int i = 0; i < indexes.length(); i++) {
            parsed.add(indexes.getJSONObject(i));
        }
        // Unlike the real client, which turns each index into field-index definitions before
        // configuring them, this stub stores the parsed JSON objects unchanged in the local cache.
        return (PendingTask) this.client.call(client -> {
            TaskSource source = new TaskSource();
            client.queue.enqueue(() -> {
                client.localCache.indexes.clear();
                client.localCache.indexes.addAll(parsed);
                source.setResult(null);
            });
            return source;
        });
    }
}
