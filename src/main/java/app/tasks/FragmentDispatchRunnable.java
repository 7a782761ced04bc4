/*
 * A Runnable that fetches the fragment's parent manager only while the fragment still has a host,
 * and otherwise does nothing.
 */
package app.tasks;

public final class FragmentDispatchRunnable implements Runnable {

    public final BaseFragment fragment;

    public FragmentDispatchRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseFragment fragment = this.fragment;
        if (fragment.host != null) {
            fragment.parentManager().getClass();
        }
    }
}
