/*
 * Forwards each event to its listener by running a TaskRunnable on the given executor, so delivery
 * happens on that executor rather than on the caller's thread.
 */
package storecore;

import app.tasks.TaskRunnable;

import java.util.concurrent.Executor;

import store.StoreException;

public class EventRelay {
    public final Executor executor;
    public final EventListener listener;
    /**
     * The field is volatile, so a change made on one thread is seen on the executor's thread.
     */
    public volatile boolean muted;

    public EventRelay(Executor executor, EventListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void onEvent(Object value, StoreException error) {
        executor.execute(new TaskRunnable(this, value, error, 3));
    }
}
