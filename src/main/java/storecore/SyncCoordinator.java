/*
 * Sits between the local cache and a remote store that it creates with a reference to itself. It
 * tracks the current user and, for each user, task sources keyed by integer id. emitChanges passes
 * changes to the callback that ClientCore sets in its constructor. assertCallback lets a caller
 * fail early when no callback has been set yet.
 */
package storecore;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import storelocal.LocalCache;

import taskapi.TaskSource;

public class SyncCoordinator {
    public final LocalCache localCache;
    public final RemoteStore remote = new RemoteStore(this);
    public final HashMap<String, Map<Integer, TaskSource>> callbacksByUser = new HashMap<>();
    public String currentUser;
    public Consumer<Object> callback;

    public SyncCoordinator(LocalCache localCache) {
        this.localCache = localCache;
    }

    public void assertCallback(String method) {
        if (callback == null) {
            throw new IllegalStateException("Trying to call " + method + " before setting callback");
        }
    }

    /**
     * The remote event is ignored, and only the changes reach the callback.
     */
    public void emitChanges(Object changes, Object remoteEvent) {
        callback.accept(changes);
    }
}
