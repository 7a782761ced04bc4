// Stand-in for a Flutter engine class (not served): a runnable that is posted again on a handler.
package io.flutter.plugin.platform;

import android.os.Handler;

public class y_2 {
    public Handler a;
    public Runnable b;
}
