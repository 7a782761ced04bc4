/*
 * Copies a finished task's outcome into a task source: the task's exception when there is one,
 * otherwise its result.
 */
package storecore;

import taskapi.PendingTask;
import taskapi.TaskSource;

public class ResultForwarder {
    public final TaskSource source;

    public ResultForwarder(TaskSource source) {
        this.source = source;
    }

    public void onComplete(PendingTask task) {
        if (task.exception != null) {
            source.setException(task.exception);
        } else {
            source.setResult(task.result);
        }
    }
}
