// Stand-in for a Flutter engine class (not served): a runnable that is posted again on a handler.
package io.flutter.plugin.platform;

import android.os.Handler;

public class Scheduler {
    public Handler handler;
    public Runnable runnable;
}
