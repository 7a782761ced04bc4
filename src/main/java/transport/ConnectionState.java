/*
 * Connection state: an executor, a cap on concurrent runs, waiting runnables and the last failure.
 */
package transport;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class ConnectionState {
    public Executor executor;
    public Runnable pendingTask;
    public final Object lock = new Object();
    public int maxLimit;
    public int running;
    public final ArrayDeque<Runnable> waiting = new ArrayDeque<>();
    public IOException failure;

    public void update() {
        // Starts queued runnables until running reaches maxLimit; maxLimit starts at 0, so nothing
        // starts until it is raised.
        while (running < maxLimit && !waiting.isEmpty()) {
            running++;
            executor.execute(waiting.poll());
        }
    }

    public void fail(IOException e) {
        failure = e;
    }
}
