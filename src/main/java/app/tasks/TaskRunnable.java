/*
 * Runs one of sixteen deferred actions, using first, second and third as the arguments that action
 * needs, so each kind must be built with values of the matching types or run fails with
 * ClassCastException. Kinds 0 to 2 handle view-transition steps, 3 to 7 work on the local document
 * store, 8 to 11 bridge tasks, intents, key events and app metadata, and 12 to 14 serve Firestore
 * plugin requests; any other kind sets messaging auto-init. Results return through the captured
 * TaskSource, BundleLoadTask or ResultCallback, and several branches block on TaskUtils.await.
 */
package app.tasks;

import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import appcore.AppHandle;
import appcore.TimePoint;

import batching.BatchWriter;

import bundles.BundleEntry;
import bundles.BundleImporter;
import bundles.BundleInfo;
import bundles.BundleStreamReader;
import bundles.BundledTarget;
import bundles.SavedQuery;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirestoreClientProvider;
import com.google.firebase.messaging.FirebaseMessaging;

import coreplugin.AppMessage;
import coreplugin.CorePlugin;
import coreplugin.OptionsMessage;

import deferred.MutationWriter;

import enums.EnumIndex;

import firestoreplugin.AppRequest;
import firestoreplugin.FirestoreInstances;
import firestoreplugin.IndexRequest;
import firestoreplugin.ResultCallback;
import firestoreplugin.WriteOperation;
import firestoreplugin.WriteOptions;

import handlers.HandlerBase;

import indexing.CacheIndexManager;

import intentwork.IntentWorker;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import keyboard.KeyEventSender;

import keydata.KeyCodes;

import listening.TargetRegistration;

import logging.LogWriter;

import messagingplugin.AutoInitResult;
import messagingplugin.MessagingPlugin;

import nullchecks.NullChecks;

import store.BundleLoadTask;
import store.BundleProgress;
import store.CacheConfig;
import store.DeferredFunction;
import store.DeferredSupplier;
import store.DiskCacheConfig;
import store.DocRef;
import store.ErrorCode;
import store.MergeMode;
import store.StoreException;
import store.StoreSettings;

import storecore.ClientAction;
import storecore.ClientCore;
import storecore.EventRelay;
import storecore.IdGenerator;
import storecore.ParsedUpdate;
import storecore.QuerySpec;
import storecore.QueryTarget;
import storecore.ResultForwarder;
import storecore.SyncCoordinator;

import storelocal.LocalCache;
import storelocal.Purpose;
import storelocal.TargetRecord;
import storelocal.WriteResult;

import storemodel.DocKey;

import storemutation.Condition;
import storemutation.DeleteChange;
import storemutation.DocChange;

import taskapi.PendingTask;
import taskapi.TaskSource;

import taskutil.TaskUtils;

/**
 * Runs one of several deferred actions, selected by {@code kind}, on up to three captured values.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Captured arguments whose types and roles depend on kind; the branch in run that reads them
     * defines them.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * 0 to 14 pick a specific branch; any other value runs the final messaging auto-init branch.
     */
    public final int kind;

    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int action = this.kind;
        if (action == 0) {
            // Ends the pending transition of view in container; only container and owner are
            // null-checked, and owner is not otherwise used.
            ViewGroup container = (ViewGroup) this.first;
            View view = (View) this.second;
            TransitionFragment owner = (TransitionFragment) this.third;
            NullChecks.checkParameter(container, "$container");
            NullChecks.checkParameter(owner, "this$0");
            container.endViewTransition(view);
            return;
        }
        if (action == 1) {
            // Only validates the three captured values; nothing else happens for this kind.
            LogWriter entering = (LogWriter) this.first;
            LogWriter exiting = (LogWriter) this.second;
            TransitionFragment owner = (TransitionFragment) this.third;
            NullChecks.checkParameter(owner, "this$0");
            NullChecks.checkParameter(entering, "inFragment");
            NullChecks.checkParameter(exiting, "outFragment");
            return;
        }
        if (action == 2) {
            // computeBounds is static and receives only view and rect; the impl is just
            // null-checked.
            TransitionImpl transitionImpl = (TransitionImpl) this.first;
            View view = (View) this.second;
            Rect rect = (Rect) this.third;
            NullChecks.checkParameter(transitionImpl, "$impl");
            NullChecks.checkParameter(rect, "$lastInEpicenterRect");
            TransitionImpl.computeBounds(view, rect);
            return;
        }
        if (action == 3) {
            EventRelay relay = (EventRelay) this.first;
            Object value = this.second;
            StoreException error = (StoreException) this.third;
            // A muted relay drops the event; otherwise value and error reach the listener
            // together.
            if (relay.muted) {
                return;
            }
            relay.listener.onEvent(value, error);
            return;
        }
        if (action == 4) {
            // Imports a bundle stream into the local cache and reports progress to task. The first
            // element is cached on reader.metadata and bytesRead is reset to 0, so progress deltas
            // are measured from the end of that header.
            ClientCore client = (ClientCore) this.first;
            BundleStreamReader reader = (BundleStreamReader) this.second;
            BundleLoadTask task = (BundleLoadTask) this.third;
            SyncCoordinator sync = client.sync;
            LocalCache localCache = sync.localCache;
            try {
                BundleInfo info = reader.metadata;
                if (info == null) {
                    BundleEntry header = reader.readNext();
                    if (!(header instanceof BundleInfo)) {
                        // A stream whose first element is not a BundleInfo is rejected through
                        // raiseError.
                        reader.raiseError("Expected first element in bundle to be a metadata object");
                        throw null;
                    }
                    info = (BundleInfo) header;
                    reader.metadata = info;
                    reader.bytesRead = 0L;
                }
                // A bundle that the cache already holds skips the import and finishes with
                // documents and bytes reported as complete.
                if (!localCache.hasBundle(info)) {
                    task.reportProgress(new BundleProgress(0, info.documentCount, 0L, info.totalBytes, null, 2));
                    BundleImporter importer = new BundleImporter(localCache, info);
                    long lastBytes = 0;
                    while (true) {
                        // The metadata header is read again whenever reader.metadata is null at
                        // the top of an iteration.
                        if (reader.metadata == null) {
                            BundleEntry header = reader.readNext();
                            if (!(header instanceof BundleInfo)) {
                                reader.raiseError("Expected first element in bundle to be a metadata object");
                                throw null;
                            }
                            reader.metadata = (BundleInfo) header;
                            reader.bytesRead = 0L;
                        }
                        BundleEntry next = reader.readNext();
                        if (next != null) {
                            long bytesRead = reader.bytesRead;
                            // Each entry is charged the bytes read since the previous one: with
                            // bytesRead at 100 and then 250, the importer sees 100 and then 150. A
                            // null progress means nothing is reported for that entry.
                            BundleProgress progress = importer.addEntry(next, bytesRead - lastBytes);
                            if (progress != null) {
                                task.reportProgress(progress);
                            }
                            lastBytes = bytesRead;
                        } else {
                            // readNext returning null ends the stream: the imported changes are
                            // applied and emitted, the bundle is saved in a persistence task, and
                            // task finishes with full counts.
                            sync.emitChanges(importer.applyChanges(), null);
                            DeferredAction saveAction = new DeferredAction(localCache, 20, info);
                            localCache.persistence.runTask("Save bundle", saveAction);
                            task.finish(new BundleProgress(info.documentCount, info.documentCount, info.totalBytes, info.totalBytes, null, 3));
                            return;
                        }
                    }
                }
                task.finish(new BundleProgress(info.documentCount, info.documentCount, info.totalBytes, info.totalBytes, null, 3));
                return;
            } catch (Exception e) {
                // Any failure while reading or importing is logged and reaches task as a
                // StoreException with INVALID_ARGUMENT.
                LogWriter.write(2, "Firestore", "Loading bundle failed : %s", e);
                task.fail(new StoreException("Bundle failed to load", ErrorCode.INVALID_ARGUMENT, e));
            } finally {
                // The bundle stream is closed on every path
                try {
                    // An error from close is only logged, so it never replaces the outcome already
                    // sent to task.
                    reader.stream.close();
                } catch (IOException e) {
                    LogWriter.write(2, "SyncEngine", "Exception while closing bundle", e);
                }
            }
            return;
        }
        if (action == 5) {
            // Looks up a saved query by name inside a persistence task. A hit is rebuilt as a
            // QuerySpec from the stored target plus the bundle's limitType; an unknown name
            // completes source with null rather than an exception.
            ClientCore client = (ClientCore) this.first;
            String name = (String) this.second;
            TaskSource source = (TaskSource) this.third;
            LocalCache localCache = client.localCache;
            SavedQuery savedQuery = (SavedQuery) localCache.persistence.callTask("Get named query", new DeferredSupplier(localCache, 8, name));
            if (savedQuery != null) {
                BundledTarget bundledTarget = savedQuery.target;
                QueryTarget target = bundledTarget.query;
                source.setResult(new QuerySpec(target.path, target.groupId, target.filters, target.orderBy, target.limit, bundledTarget.limitType, target.startBound, target.endBound));
                return;
            } else {
                source.setResult(null);
                return;
            }
        }
        if (action == 6) {
            ClientCore client = (ClientCore) this.first;
            List<DocChange> changes = (List) this.second;
            TaskSource source = (TaskSource) this.third;
            SyncCoordinator sync = client.sync;
            sync.assertCallback("writeMutations");
            LocalCache localCache = sync.localCache;
            // One timestamp covers the whole batch, and the keys of all changes go into a set, so
            // a document changed twice appears once.
            TimePoint now = new TimePoint(new Date());
            HashSet keys = new HashSet();
            for (DocChange change : changes) {
                keys.add(change.key);
            }
            WriteResult result = (WriteResult) localCache.persistence.callTask("Locally write mutations", new MutationWriter(localCache, keys, changes, now));
            int batchId = result.batchId;
            HashMap callbacksByUser = sync.callbacksByUser;
            Map callbacks = (Map) callbacksByUser.get(sync.currentUser);
            // The first write for a user creates that user's map from batch id to source.
            if (callbacks == null) {
                callbacks = new HashMap();
                callbacksByUser.put(sync.currentUser, callbacks);
            }
            // source is stored under the new batch id for the current user instead of being
            // completed here.
            callbacks.put(batchId, source);
            // Local changes are emitted before sync.remote.fillPipeline() runs.
            sync.emitChanges(result.changes, null);
            sync.remote.fillPipeline();
            return;
        }
        if (action == 7) {
            LocalCache localCache = (LocalCache) this.first;
            TargetRegistration registration = (TargetRegistration) this.second;
            QueryTarget target = (QueryTarget) this.third;
            IdGenerator idGenerator = localCache.idGenerator;
            // Target ids advance in steps of 2: if next is 4, this target gets 4 and next becomes
            // 6, so every id from one generator keeps the parity of its starting value.
            int targetId = idGenerator.next;
            idGenerator.next = targetId + 2;
            registration.targetId = targetId;
            // The record carries the persistence sequencer's current value and the LISTEN purpose,
            // and it is stored both on the registration and in localCache.targets.
            TargetRecord record = new TargetRecord(target, targetId, localCache.persistence.sequencer().current(), Purpose.LISTEN);
            registration.record = record;
            localCache.targets.add(record);
            return;
        }
        if (action == 8) {
            Callable callable = (Callable) this.first;
            Executor executor = (Executor) this.second;
            TaskSource source = (TaskSource) this.third;
            // The task returned by callable is chained to source through a ResultForwarder on
            // executor. Exception is caught before Throwable, so only Errors and other
            // non-Exception throwables are wrapped in an IllegalStateException.
            try {
                ((PendingTask) callable.call()).addCompleteListener(executor, new ResultForwarder(source));
                return;
            } catch (Exception e) {
                source.setException(e);
                return;
            } catch (Throwable th) {
                source.setException(new IllegalStateException("Unhandled throwable in callTask.", th));
                return;
            }
        }
        if (action == 9) {
            IntentWorker worker = (IntentWorker) this.first;
            Intent intent = (Intent) this.second;
            TaskSource source = (TaskSource) this.third;
            worker.getClass();
            try {
                // source completes with null in finally, whether handleIntent returns or throws; a
                // throwable from handleIntent still propagates out of run.
                worker.handleIntent(intent);
                return;
            } finally {
                source.setResult(null);
            }
        }
        if (action == 10) {
            KeyEventSender sender = (KeyEventSender) this.first;
            KeyCodes codes = (KeyCodes) this.second;
            KeyEvent keyEvent = (KeyEvent) this.third;
            // Sends the physical and logical codes from codes, stamped with the original event's
            // time.
            sender.sendKey(false, codes.physical, codes.logical, keyEvent.getEventTime());
            return;
        }
        if (action == 11) {
            CorePlugin plugin = (CorePlugin) this.first;
            AppHandle app = (AppHandle) this.second;
            TaskSource source = (TaskSource) this.third;
            plugin.getClass();
            try {
                // checkNotDeleted guards each read from app. TaskUtils.await blocks this thread
                // until the plugin constants are ready. A null name or a null constants map
                // becomes an IllegalStateException, which, like any other Exception here, is
                // delivered through source.setException.
                app.checkNotDeleted();
                String name = app.name;
                app.checkNotDeleted();
                OptionsMessage options = CorePlugin.toMessage(app.options);
                Boolean dataCollectionEnabled = app.isDataCollectionEnabled();
                Map pluginConstants = (Map) TaskUtils.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app));
                AppMessage message = new AppMessage();
                if (name == null) {
                    throw new IllegalStateException("Nonnull field \"name\" is null.");
                }
                message.name = name;
                message.options = options;
                message.dataCollectionEnabled = dataCollectionEnabled;
                if (pluginConstants == null) {
                    throw new IllegalStateException("Nonnull field \"pluginConstants\" is null.");
                }
                message.pluginConstants = pluginConstants;
                source.setResult(message);
                return;
            } catch (Exception e) {
                source.setException(e);
                return;
            }
        }
        if (action == 12) {
            // Builds one write batch from the request's operations, commits it, and blocks until
            // the commit ends before replying on callback; any Exception goes to reportFailure
            // instead.
            AppRequest request = (AppRequest) this.first;
            List writes = (List) this.second;
            ResultCallback callback = (ResultCallback) this.third;
            try {
                FirebaseFirestore firestore = FirestoreInstances.forRequest(request);
                firestore.client.ensureClientAvailable();
                BatchWriter batch = new BatchWriter(firestore);
                FirebaseFirestore batchFirestore = batch.firestore;
                Iterator it = writes.iterator();
                while (it.hasNext()) {
                    WriteOperation operation = (WriteOperation) it.next();
                    int opType = operation.type;
                    if (opType == 0) {
                        throw null;
                    }
                    String path = operation.path;
                    Objects.requireNonNull(path);
                    Map data = operation.data;
                    DocRef docRef = firestore.document(path);
                    // EnumIndex.ordinal maps the operation type: 1 is an update with a
                    // Condition.exists(true) precondition, 2 is a set, 3 is a delete with
                    // Condition.NONE, and any other ordinal adds nothing to the batch.
                    int ordinal = EnumIndex.ordinal(opType);
                    DocKey key = docRef.key;
                    if (ordinal == 1) {
                        Objects.requireNonNull(data);
                        ParsedUpdate update = batchFirestore.userDataReader.parseUpdate(data);
                        batchFirestore.validateReference(docRef);
                        batch.verifyNotCommitted();
                        batch.mutations.add(update.toChange(key, Condition.exists(true)));
                    } else if (ordinal == 2) {
                        WriteOptions options = operation.options;
                        Objects.requireNonNull(options);
                        Boolean merge = options.merge;
                        MergeMode mode;
                        // The merge mode is chosen in this order: merge true gives MERGE;
                        // otherwise a null mergeFields list gives OVERWRITE; otherwise only the
                        // listed field paths are merged.
                        if (merge != null && merge) {
                            Objects.requireNonNull(data);
                            mode = MergeMode.MERGE;
                        } else {
                            List mergeFields = options.mergeFields;
                            if (mergeFields == null) {
                                Objects.requireNonNull(data);
                                batch.set(docRef, data, MergeMode.OVERWRITE);
                                // OVERWRITE calls set directly and skips the shared set call
                                // below.
                                continue;
                            }
                            ArrayList fieldPaths = TaskUtils.toPathList(mergeFields);
                            Objects.requireNonNull(data);
                            mode = MergeMode.fields(fieldPaths);
                        }
                        batch.set(docRef, data, mode);
                    } else if (ordinal == 3) {
                        batchFirestore.validateReference(docRef);
                        batch.verifyNotCommitted();
                        batch.mutations.add(new DeleteChange(key, Condition.NONE));
                    }
                }
                batch.verifyNotCommitted();
                batch.committed = true;
                PendingTask commitTask;
                // An empty batch is never sent to the client; it resolves through an
                // already-completed null task.
                if (!batch.mutations.isEmpty()) {
                    DeferredFunction commit = new DeferredFunction(3, batch);
                    commitTask = (PendingTask) batchFirestore.client.call(commit);
                } else {
                    commitTask = TaskUtils.completed(null);
                }
                TaskUtils.await(commitTask);
                callback.success(null);
            } catch (Exception e) {
                HandlerBase.reportFailure(callback, e);
            }
            return;
        }
        if (action == 13) {
            // Applies the index configuration string to the request's Firestore instance and waits
            // for that to finish before replying.
            AppRequest request = (AppRequest) this.first;
            String config = (String) this.second;
            ResultCallback callback = (ResultCallback) this.third;
            try {
                TaskUtils.await(FirestoreInstances.forRequest(request).setIndexConfiguration(config));
                callback.success(null);
                return;
            } catch (Exception e) {
                HandlerBase.reportFailure(callback, e);
                return;
            }
        }
        if (action == 14) {
            AppRequest request = (AppRequest) this.first;
            IndexRequest indexRequest = (IndexRequest) this.second;
            ResultCallback callback = (ResultCallback) this.third;
            // Unlike kinds 12 and 13, this branch catches nothing, so an exception escapes run and
            // callback is not called.
            FirebaseFirestore firestore = FirestoreInstances.forRequest(request);
            FirestoreClientProvider clientProvider = firestore.client;
            clientProvider.ensureClientAvailable();
            // The index manager is created on first use only for persistent caching. With
            // cacheConfig null, persistenceEnabled decides; with a config set, only a
            // DiskCacheConfig qualifies, so a memory cache config leaves the manager null.
            if (firestore.persistentCacheIndexManager == null) {
                StoreSettings settings = firestore.settings;
                CacheConfig cacheConfig = settings.cacheConfig;
                if ((cacheConfig != null ? cacheConfig instanceof DiskCacheConfig : settings.persistenceEnabled) || (cacheConfig instanceof DiskCacheConfig)) {
                    firestore.persistentCacheIndexManager = new CacheIndexManager(9, clientProvider);
                }
            }
            CacheIndexManager indexManager = firestore.persistentCacheIndexManager;
            if (indexManager != null) {
                // Ordinal 0 enables and 1 disables automatic indexing; 2 enqueues a ClientAction
                // on the running client's queue while holding the client holder's lock. Other
                // ordinals do nothing.
                int ordinal = indexRequest.ordinal();
                if (ordinal == 0) {
                    indexManager.enableAutoIndexing();
                } else if (ordinal == 1) {
                    indexManager.disableAutoIndexing();
                } else if (ordinal == 2) {
                    FirestoreClientProvider holder = indexManager.clientHolder;
                    synchronized (holder) {
                        holder.ensureClientAvailable();
                        ClientCore client = holder.client;
                        client.ensureRunning();
                        client.queue.enqueue(new ClientAction(client, 1));
                    }
                }
            } else {
                Log.d("FlutterFirestorePlugin", "`PersistentCacheIndexManager` is not available.");
            }
            // callback succeeds even when the manager is unavailable; that case is only logged.
            callback.success(null);
            return;
        }
        MessagingPlugin plugin = (MessagingPlugin) this.first;
        Map arguments = (Map) this.second;
        TaskSource source = (TaskSource) this.third;
        plugin.getClass();
        try {
            // Any other kind sets messaging auto-init from the "enabled" argument. A missing or
            // non-Boolean value throws, and that Exception reaches source.setException; on success
            // source gets an AutoInitResult.
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            Object enabled = arguments.get("enabled");
            Objects.requireNonNull(enabled);
            messaging.setAutoInitEnabled((Boolean) enabled);
            source.setResult(new AutoInitResult(plugin, messaging));
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
