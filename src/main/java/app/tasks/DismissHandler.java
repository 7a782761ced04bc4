/*
 * Dialog dismiss listener that passes every dismiss event, with the same dialog, to the
 * DismissibleDialogFragment it was built with.
 */
package app.tasks;

import android.content.DialogInterface;

public class DismissHandler implements DialogInterface.OnDismissListener {
    public final DismissibleDialogFragment fragment;

    public DismissHandler(DismissibleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.onDismiss(dialog);
    }
}
