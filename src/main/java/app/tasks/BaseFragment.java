/*
 * Holds a fragment's host and manager. parentManager returns the manager, and throws
 * IllegalStateException while no manager is attached.
 */
package app.tasks;

public class BaseFragment {
    public Object host;
    public FragmentManager manager;

    public FragmentManager parentManager() {
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return manager;
    }
}
