/*
 * Task helpers: a blocking wait for completion, an already finished task, and a copy of a
 * field-path list.
 */
package taskutil;

import java.util.ArrayList;
import java.util.List;

import taskapi.PendingTask;
import taskapi.TaskSource;

public class TaskUtils {
    public static Object await(PendingTask task) throws Exception {
        synchronized (task) {
            // The loop covers spurious wakeups, and trySet's notifyAll on the same monitor ends
            // the wait. A stored exception is rethrown in place of the result.
            while (!task.complete) {
                task.wait();
            }
        }
        if (task.exception != null) {
            throw task.exception;
        }
        return task.result;
    }

    public static PendingTask completed(Object result) {
        TaskSource source = new TaskSource();
        source.setResult(result);
        return source;
    }

    public static ArrayList<List<String>> toPathList(List<List<String>> fields) {
        return new ArrayList<>(fields);
    }
}
