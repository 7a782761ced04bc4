/*
 * A dialog fragment whose onDismiss does its work only once: the dismissed flag makes any repeated
 * call return at once. When a back-stack id is recorded, onDismiss resets that id to -1. Otherwise
 * it commits a new BackStackRecord that carries a DismissOp for this fragment.
 */
package app.tasks;

import android.content.DialogInterface;
import android.util.Log;

public class DismissibleDialogFragment extends BaseFragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public final DismissHandler dismissHandler = new DismissHandler(this);
    public final boolean cancelable = true;
    /**
     * -1 means no back-stack entry; a non-negative value sends onDismiss down the back-stack
     * branch.
     */
    public int backStackId = -1;
    public boolean dismissed;
    public boolean handlingDismiss;

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.dismissed) {
            return;
        }
        if (Log.isLoggable("FragmentManager", Log.DEBUG)) {
            Log.d("FragmentManager", "onDismiss called for DialogFragment " + this);
        }
        // Both flags are set before any fragment manager work starts.
        if (!this.handlingDismiss) {
            this.handlingDismiss = true;
            this.dismissed = true;
            if (this.backStackId >= 0) {
                FragmentManager fragmentManager = parentManager();
                int id = this.backStackId;
                if (id < 0) {
                    throw new IllegalArgumentException("Bad id: " + id);
                }
                synchronized (fragmentManager.pendingActions) {
                }
                this.backStackId = -1;
                return;
            }
            FragmentManager fragmentManager = parentManager();
            BackStackRecord backStackRecord = new BackStackRecord(fragmentManager);
            backStackRecord.addOp(new DismissOp(3, this));
            backStackRecord.commitInternal(true);
        }
    }
}
