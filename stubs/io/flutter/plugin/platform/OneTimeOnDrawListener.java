// Stand-in for a Flutter engine class (not served): a draw listener that removes itself after its first draw.
package io.flutter.plugin.platform;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import app.tasks.ActionRunnable;

public class OneTimeOnDrawListener implements ViewTreeObserver.OnDrawListener {
    public final View view;

    public OneTimeOnDrawListener(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnDrawListener(this);
    }

    @Override
    public void onDraw() {
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(9, this));
    }
}
