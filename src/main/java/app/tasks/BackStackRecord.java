/*
 * Collects dismiss operations. On commit it adds itself to its manager's pending list and posts an
 * ActionRunnable to the main thread's looper.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class BackStackRecord {
    public final FragmentManager manager;
    public final ArrayList<DismissOp> ops = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    public void addOp(DismissOp op) {
        ops.add(op);
    }

    public void commitInternal(boolean allowStateLoss) {
        // Uses the same lock that FragmentManager.execPendingActions holds while it copies and
        // clears the list, so an add never falls between the copy and the clear.
        synchronized (manager.pendingActions) {
            manager.pendingActions.add(this);
        }
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(1, manager));
    }
}
