/*
 * Tests store pieces under Robolectric. The class is its own result callback, adding "ok" or the
 * error to seen. load builds an in-memory bundle of length-prefixed JSON elements and reads it
 * into the shared client. Other tests cover event relays, named queries, writes, target ids,
 * batches and index settings, the last through per-name app requests.
 */
package app.tasks;

import static org.junit.Assert.*;

import bundles.BundleStreamReader;
import firestoreplugin.*;
import java.io.ByteArrayInputStream;
import java.util.*;
import listening.TargetRegistration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import store.*;
import storecore.*;
import storelocal.*;
import storemodel.DocKey;
import storemutation.*;
import taskapi.TaskSource;
import taskutil.TaskUtils;

@RunWith(RobolectricTestRunner.class)
public class StoreTest implements ResultCallback {
    final ArrayList<Object> seen = new ArrayList<>();
    final ClientCore client = new ClientCore();

    public void success(Object result) {
        seen.add("ok");
    }

    public void error(Throwable error) {
        seen.add(error);
    }

    /**
     * Gives the element's character length followed by the JSON, with single quotes swapped for
     * double. Swapping keeps the length, so element("{}") is "2{}".
     */
    static String element(String json) {
        return json.length() + json.replace('\'', '"');
    }

    BundleLoadTask load(String first) {
        String rest = element("{'namedQuery':{'name':'q','path':'rooms','limit':2,'limitType':'LAST'}}")
                + element("{'documentMetadata':{'name':'rooms/a','exists':true}}")
                + element("{'document':{'name':'rooms/a','fields':{'n':1}}}")
                + element("{'documentMetadata':{'name':'rooms/b','exists':false}}");
        BundleLoadTask task = new BundleLoadTask();
        // SIZE in the first element becomes the length of the four elements after it, so
        // totalBytes counts only those.
        String bundle = element(first.replace("SIZE", "" + rest.length())) + rest;
        new TaskRunnable(client, new BundleStreamReader(new ByteArrayInputStream(bundle.getBytes())), task, 4).run();
        return task;
    }

    BundleLoadTask load() {
        return load("{'metadata':{'id':'b','totalDocuments':2,'totalBytes':SIZE}}");
    }

    @Test
    public void relayHandsEventsOnUnlessMuted() {
        // A muted relay drops events, so only v reaches the listener.
        EventRelay relay = new EventRelay(null, (value, error) -> seen.add(value));
        new TaskRunnable(relay, "v", null, 3).run();
        relay.muted = true;
        new TaskRunnable(relay, "w", null, 3).run();
        assertEquals(List.of("v"), seen);
    }

    @Test
    public void bundleLoadsOnceAndRejectsMissingMetadata() {
        BundleLoadTask task = load();
        BundleProgress done = (BundleProgress) task.result;
        // Four progress reports arrive, the last with state 3. The result counts 2 documents and
        // bytes equal to totalBytes.
        assertEquals(List.of(2, 2, 2, 3), task.progress.stream().map(p -> p.state).toList());
        assertEquals(List.of(2, done.totalBytes), List.of(done.docsLoaded, done.bytesLoaded));
        assertEquals(Map.of("n", 1), client.localCache.documents.get(new DocKey("rooms/a")));
        assertTrue(client.localCache.bundles.containsKey("b"));
        // Loading a bundle with the same id again gives a single progress report.
        assertEquals(1, load().progress.size());
        // A first element that is not metadata fails with INVALID_ARGUMENT.
        assertSame(ErrorCode.INVALID_ARGUMENT, ((StoreException) load("{'document':{}}").exception).code);
    }

    @Test
    public void namedQueryGivesItsSpec() {
        load();
        TaskSource source = new TaskSource(), unknown = new TaskSource();
        // The bundle's named query gives its path, limit and limit type. An unknown name completes
        // with a null result instead of failing.
        new TaskRunnable(client, "q", source, 5).run();
        new TaskRunnable(client, "none", unknown, 5).run();
        QuerySpec spec = (QuerySpec) source.result;
        assertEquals(List.of("rooms", 2L, "LAST"), List.of(spec.path, spec.limit, spec.limitType));
        assertTrue(unknown.complete && unknown.result == null);
    }

    @Test
    public void writeReachesCacheAndListenersAndIsAcknowledged() throws Exception {
        DocKey key = new DocKey("rooms/a");
        // The delete with condition exists(true) succeeds because the cached document exists. The
        // listener, run directly, sees the key mapped to null, and the cache empties.
        client.localCache.documents.put(key, Map.of());
        client.listeners.add(new EventRelay(Runnable::run, (value, error) -> seen.add(value)));
        TaskUtils.await(client.write(List.of(new DeleteChange(key, Condition.exists(true)))));
        assertEquals(List.of(Collections.singletonMap(key, null)), seen);
        assertTrue(client.localCache.documents.isEmpty());
        // With the sync callback removed, a further write throws IllegalStateException.
        client.sync.callback = null;
        assertThrows(IllegalStateException.class, new TaskRunnable(client, List.of(), null, 6)::run);
    }

    @Test
    public void targetsGetIdsTwoApart() {
        LocalCache cache = new LocalCache();
        TargetRegistration second = new TargetRegistration();
        // Each allocation runs inside a persistence task. Target ids go 2 then 4, and the second
        // record's sequence number is 2.
        cache.persistence.runTask("Allocate", new TaskRunnable(cache, new TargetRegistration(), new QueryTarget(), 7));
        cache.persistence.runTask("Allocate", new TaskRunnable(cache, second, new QueryTarget(), 7));
        assertEquals(List.of(2, 4, 2L), List.of(cache.targets.get(0).targetId, second.targetId, second.record.sequence));
        assertSame(Purpose.LISTEN, cache.targets.get(1).purpose);
    }

    static AppRequest app(String name) {
        AppRequest request = new AppRequest();
        request.appName = name;
        return request;
    }

    /**
     * Builds a batch operation from a type code, path and data, with merge and mergeFields placed
     * in its write options.
     */
    static WriteOperation op(int type, String path, Map<String, Object> data, Boolean merge, List<List<String>> fields) {
        WriteOperation operation = new WriteOperation();
        operation.type = type;
        operation.path = path;
        operation.data = data;
        operation.options = new WriteOptions();
        operation.options.merge = merge;
        operation.options.mergeFields = fields;
        return operation;
    }

    @Test
    public void batchWritesEachKindOfOperation() {
        AppRequest request = app("batch");
        Map<String, Object> doc = Map.of("a", 1, "m", Map.of("x", 1, "y", 2));
        // Three sets seed c/s, c/m and c/f with doc. A merge set changes only m.x of c/m, and
        // merge field b adds b to c/f while a stays 1. The dotted update m.y sets c/s's nested y
        // to 9. c/d is set and then deleted, leaving three documents.
        new TaskRunnable(request, List.of(op(3, "c/s", doc, null, null), op(3, "c/m", doc, null, null), op(3, "c/f", doc, null, null),
                op(3, "c/m", Map.of("m", Map.of("x", 5)), true, null), op(3, "c/f", Map.of("a", 7, "b", 8), null, List.of(List.of("b"))),
                op(2, "c/s", Map.of("m.y", 9), null, null), op(3, "c/d", doc, null, null), op(4, "c/d", null, null, null)), this, 12).run();
        Map<DocKey, Map<String, Object>> docs = FirestoreInstances.forRequest(request).client.client.localCache.documents;
        assertEquals(Map.of("a", 1, "m", Map.of("x", 1, "y", 9)), docs.get(new DocKey("c/s")));
        assertEquals(Map.of("a", 1, "m", Map.of("x", 5, "y", 2)), docs.get(new DocKey("c/m")));
        assertEquals(Map.of("a", 1, "b", 8, "m", Map.of("x", 1, "y", 2)), docs.get(new DocKey("c/f")));
        // An empty batch succeeds. The path c has one segment, an odd count, so document throws
        // IllegalArgumentException, which reaches error.
        new TaskRunnable(request, List.of(), this, 12).run();
        new TaskRunnable(request, List.of(op(3, "c", doc, null, null)), this, 12).run();
        assertEquals(List.of("ok", "ok"), seen.subList(0, 2));
        assertTrue(seen.get(2) instanceof IllegalArgumentException);
        assertEquals(3, docs.size());
    }

    @Test
    public void indexConfigurationIsStored() {
        AppRequest request = app("config");
        // Valid JSON replaces the stored indexes with its one entry. Text that is not JSON reports
        // an exception and leaves them as they are.
        new TaskRunnable(request, "{'indexes':[{'collectionGroup':'c','fields':[]}]}".replace('\'', '"'), this, 13).run();
        new TaskRunnable(request, "not json", this, 13).run();
        assertEquals(1, FirestoreInstances.forRequest(request).client.client.localCache.indexes.size());
        assertEquals("ok", seen.get(0));
        assertTrue(seen.get(1) instanceof Exception);
    }

    @Test
    public void indexRequestsNeedADiskCache() throws Exception {
        AppRequest request = app("disk"), memory = app("memory");
        // On a disk cache, enable turns auto-indexing on, disable turns it off, and delete-all
        // empties the indexes; the empty writes are awaited before each check. With persistence
        // off, no index manager exists. Each of the four requests adds one entry to seen.
        request.settings.cacheConfig = new DiskCacheConfig();
        memory.settings.persistenceEnabled = false;
        new TaskRunnable(request, IndexRequest.ENABLE, this, 14).run();
        ClientCore client = FirestoreInstances.forRequest(request).client.client;
        client.localCache.indexes.add("index");
        TaskUtils.await(client.write(List.of()));
        assertTrue(client.localCache.autoIndexing);
        new TaskRunnable(request, IndexRequest.DISABLE, this, 14).run();
        new TaskRunnable(request, IndexRequest.DELETE_ALL, this, 14).run();
        TaskUtils.await(client.write(List.of()));
        assertFalse(client.localCache.autoIndexing);
        assertTrue(client.localCache.indexes.isEmpty());
        new TaskRunnable(memory, IndexRequest.ENABLE, this, 14).run();
        assertNull(FirestoreInstances.forRequest(memory).persistentCacheIndexManager);
        assertEquals(4, seen.size());
    }
}
