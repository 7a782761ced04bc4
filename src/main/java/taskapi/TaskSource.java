/*
 * Completes a pending task once. trySet stores the outcome under the task's monitor, wakes threads
 * blocked in await, then hands each queued notifier to its executor. The set methods throw on a
 * second completion instead of returning false.
 */
package taskapi;

import app.tasks.ActionRunnable;

public class TaskSource extends PendingTask {
    public boolean trySet(Object result, Exception exception) {
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            notifyAll();
        }
        // This runs outside the lock, since no notifier is added once complete is set.
        for (CompletionNotifier notifier : listeners) {
            notifier.executor.execute(new ActionRunnable(5, notifier));
        }
        return true;
    }

    public void setResult(Object result) {
        if (!trySet(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception exception) {
        if (!trySetException(exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetException(Exception exception) {
        return trySet(null, exception);
    }
}
