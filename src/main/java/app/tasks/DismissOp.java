/*
 * Immutable pair of a command number and the fragment it targets, queued in a BackStackRecord.
 */
package app.tasks;

public class DismissOp {
    public final int cmd;
    public final BaseFragment fragment;

    public DismissOp(int cmd, BaseFragment fragment) {
        this.cmd = cmd;
        this.fragment = fragment;
    }
}
