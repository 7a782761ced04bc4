/*
 * Central client that owns a local cache, a sync coordinator over that cache, a single-threaded
 * task queue and a list of event relays. The constructor sets the coordinator's callback to pass
 * each batch of changes to every relay. write checks that the queue is still running, queues a
 * task for the changes, and returns a task source to the caller.
 */
package storecore;

import app.tasks.TaskRunnable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import storelocal.LocalCache;
import storemutation.DocChange;

import taskapi.PendingTask;
import taskapi.TaskSource;

public class ClientCore {
    public final LocalCache localCache = new LocalCache();
    public final SyncCoordinator sync = new SyncCoordinator(localCache);
    public final TaskQueue queue = new TaskQueue();
    /**
     * The list is copy-on-write, so relays can be added or removed while the callback is iterating
     * over it.
     */
    public final List<EventRelay> listeners = new CopyOnWriteArrayList<>();

    public ClientCore() {
        sync.callback = changes -> {
            for (EventRelay listener : listeners) {
                listener.onEvent(changes, null);
            }
        };
    }

    public void ensureRunning() {
        // Once the executor is shut down, every later write and every indexing call fails here.
        if (queue.executor.isShutdown()) {
            throw new IllegalStateException("The client has already been terminated");
        }
    }

    public PendingTask write(List<DocChange> changes) {
        ensureRunning();
        TaskSource source = new TaskSource();
        queue.enqueue(new TaskRunnable(this, changes, source, 6));
        return source;
    }
}
