/*
 * Drains queued back-stack records. It copies and clears the pending list under that list's lock,
 * then walks the operations of each record outside the lock, so other threads can keep adding
 * records while the loop runs.
 */
package app.tasks;

import java.util.ArrayList;

public class FragmentManager {
    public final ArrayList<BackStackRecord> pendingActions = new ArrayList<>();

    public void execPendingActions() {
        ArrayList<BackStackRecord> records;
        synchronized (pendingActions) {
            records = new ArrayList<>(pendingActions);
            pendingActions.clear();
        }
        for (BackStackRecord record : records) {
            for (DismissOp op : record.ops) {
                if (op.cmd == 3) {
                    // An operation with command 3 detaches its fragment, and after this that
                    // fragment's parentManager throws.
                    op.fragment.manager = null;
                    op.fragment.host = null;
                }
            }
        }
    }
}
