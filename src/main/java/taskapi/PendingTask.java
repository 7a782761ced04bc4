/*
 * Holds a task's completion flag, its result or exception, and the notifiers waiting for it.
 */
package taskapi;

import app.tasks.ActionRunnable;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import storecore.ResultForwarder;

public class PendingTask {
    public boolean complete;
    public Object result;
    public Exception exception;
    public final ArrayList<CompletionNotifier> listeners = new ArrayList<>();

    public void addCompleteListener(Executor executor, ResultForwarder forwarder) {
        CompletionNotifier notifier = new CompletionNotifier(executor, () -> forwarder.onComplete(this));
        // The check and the add share the task's monitor with trySet. A listener is therefore
        // either queued before completion, for trySet to dispatch, or dispatched here at once.
        synchronized (this) {
            if (!complete) {
                listeners.add(notifier);
                return;
            }
        }
        executor.execute(new ActionRunnable(5, notifier));
    }
}
