/*
 * Queue of work items. poll takes the oldest item under the object's lock and gives null when the
 * queue is empty.
 */
package messagingplugin;

import java.util.ArrayDeque;

public class WorkQueue {
    public final ArrayDeque<WorkItem> items = new ArrayDeque<>();

    public synchronized WorkItem poll() {
        return items.poll();
    }
}
