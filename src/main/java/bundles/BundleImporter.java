/*
 * Gathers the documents and saved queries of one bundle as entries arrive, then writes them into
 * the local cache in one step. addEntry counts the bytes of every entry and keeps each saved
 * query. For a document, or for the metadata of a missing document, it stores the key with its
 * converted fields or with a null marker and returns a progress update; other entries return null.
 * applyChanges puts or removes each stored document and registers each query by name, so it must
 * run after the last addEntry.
 */
package bundles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import store.BundleProgress;

import storelocal.LocalCache;
import storemodel.DocKey;

public class BundleImporter {
    public final LocalCache localCache;
    public final BundleInfo info;
    public final HashMap<DocKey, Map<String, Object>> documents = new HashMap<>();
    public final ArrayList<SavedQuery> queries = new ArrayList<>();
    public int documentsLoaded;
    public long bytesLoaded;

    public BundleImporter(LocalCache localCache, BundleInfo info) {
        this.localCache = localCache;
        this.info = info;
    }

    public BundleProgress addEntry(BundleEntry entry, long bytes) throws JSONException {
        bytesLoaded += bytes;
        if (entry instanceof SavedQuery) {
            queries.add((SavedQuery) entry);
        }
        boolean document = entry.type.equals("document");
        // Only two kinds of entry count as documents: a full document, or documentMetadata whose
        // exists flag is false or absent. optBoolean gives false for an absent flag, and such
        // metadata records a deletion.
        if (!document && !(entry.type.equals("documentMetadata") && !entry.json.optBoolean("exists"))) {
            return null;
        }
        // A null value later makes putDocument remove the key. If the same name arrives twice, the
        // later entry replaces the earlier one, but both are counted.
        documents.put(new DocKey(entry.json.getString("name")), document ? (Map) plain(entry.json.getJSONObject("fields")) : null);
        documentsLoaded++;
        // The state stays 2 (running). For example, after the third document of a 10-document
        // bundle with 500 bytes read, it reports 3 of 10 documents and 500 bytes against the
        // bundle's total.
        return new BundleProgress(documentsLoaded, info.documentCount, bytesLoaded, info.totalBytes, null, 2);
    }

    public Map<DocKey, Map<String, Object>> applyChanges() {
        documents.forEach(localCache::putDocument);
        for (SavedQuery query : queries) {
            localCache.queries.put(query.name, query);
        }
        // Returns the importer's own map, including the null markers for removed documents.
        return documents;
    }

    /**
     * Recursively converts JSON into plain Java values: objects become HashMaps, arrays become
     * ArrayLists, JSONObject.NULL becomes null, and other values stay as they are. For example,
     * {"a":[1,null]} becomes a map from a to the list [1, null].
     */
    static Object plain(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> names = object.keys(); names.hasNext(); ) {
                String name = names.next();
                map.put(name, plain(object.get(name)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
