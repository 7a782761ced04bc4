/*
 * One intent queued for background work. finish only sets the finished flag and removes the item
 * from no queue.
 */
package messagingplugin;

import android.content.Intent;

public class WorkItem {
    public final Intent intent;
    public boolean finished;

    public WorkItem(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public void finish() {
        finished = true;
    }
}
