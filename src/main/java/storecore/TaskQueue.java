/*
 * Runs queued tasks one at a time, in submission order, on a single daemon thread named
 * ClientCore. Because the thread is a daemon, it does not keep the process alive.
 */
package storecore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskQueue {
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ClientCore");
        thread.setDaemon(true);
        return thread;
    });

    public void enqueue(Runnable runnable) {
        executor.execute(runnable);
    }
}
