/*
 * Fills the given rect with the view's on-screen bounds, using its screen position as left and
 * top.
 */
package app.tasks;

import android.graphics.Rect;
import android.view.View;

public class TransitionImpl {
    public static void computeBounds(View view, Rect rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // For example, a view at screen position (10, 20) that is 100 by 50 gives the rect (10,
        // 20, 110, 70).
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
