/*
 * Tests the fragment runnables under Robolectric: dismissal, dispatch to a fragment's manager,
 * ending a view transition, a null-fragment check and on-screen bounds. added attaches the shared
 * fragment to the shared manager, as both its manager and its host, before a test runs it.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import logging.LogWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentTest {
    final FragmentManager manager = new FragmentManager();
    final DismissibleDialogFragment fragment = new DismissibleDialogFragment();
    final TransitionFragment owner = new TransitionFragment() { };

    DismissibleDialogFragment added() {
        fragment.manager = manager;
        fragment.host = manager;
        return fragment;
    }

    @Test
    public void dismissalCommitsRemovalThatTheLooperRunsOnce() {
        // Running the dismissal leaves the manager attached. The removal happens only when the
        // main looper idles, and a second dismissal after that queues nothing.
        new ActionRunnable(0, added()).run();
        assertSame(manager, fragment.manager);
        idleMainLooper();
        assertNull(fragment.manager);
        new ActionRunnable(0, fragment).run();
        assertTrue(fragment.dismissed && manager.pendingActions.isEmpty());
    }

    @Test
    public void dismissalWithBackStackIdClearsItAndCommitsNothing() {
        // With a back-stack id set, dismissal resets it to -1 and queues no removal.
        added().backStackId = 2;
        new ActionRunnable(0, fragment).run();
        assertEquals(-1, fragment.backStackId);
        assertTrue(manager.pendingActions.isEmpty());
    }

    @Test
    public void dispatchAsksAHostedFragmentForItsManager() {
        // A fragment that was never added dispatches without error. A hosted fragment whose
        // manager is null throws.
        new FragmentDispatchRunnable(fragment).run();
        new FragmentDispatchRunnable(added()).run();
        fragment.manager = null;
        assertThrows(IllegalStateException.class, new FragmentDispatchRunnable(fragment)::run);
    }

    @Test
    public void transitionEndLetsARemovedViewLeave() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(container.getContext());
        container.addView(view);
        // startViewTransition keeps the removed view attached until its transition ends, so a null
        // parent shows that the runnable ended it.
        container.startViewTransition(view);
        container.removeView(view);
        new TaskRunnable(container, view, owner, 0).run();
        assertNull(view.getParent());
    }

    @Test
    public void transitionCheckNamesANullFragment() {
        // Two non-null arguments pass; a null first argument throws NullPointerException.
        new TaskRunnable(new LogWriter(), new LogWriter(), owner, 1).run();
        assertThrows(NullPointerException.class, new TaskRunnable(null, new LogWriter(), owner, 1)::run);
    }

    @Test
    public void boundsAreTheViewsOnScreenNotInItsParent() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The view sits at 10,20 in its layout with size 100 by 50. The expected rect is
        // 0,0,100,50, so the result is not the view's position in its parent.
        view.layout(10, 20, 110, 70);
        Rect rect = new Rect();
        new TaskRunnable(new TransitionImpl(), view, rect, 2).run();
        assertEquals(new Rect(0, 0, 100, 50), rect);
    }
}
