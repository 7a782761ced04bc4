/*
 * Runs tasks under its own lock and counts each run in a sequence number. current reads that
 * number without the lock, and sequencer returns this same object.
 */
package storelocal;

import java.util.function.Supplier;

public class Persistence {
    public long sequence;

    public synchronized Object callTask(String name, Supplier<?> task) {
        sequence++;
        return task.get();
    }

    public synchronized void runTask(String name, Runnable task) {
        sequence++;
        task.run();
    }

    public Persistence sequencer() {
        return this;
    }

    public long current() {
        return sequence;
    }
}
