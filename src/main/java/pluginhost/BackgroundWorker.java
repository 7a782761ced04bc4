package pluginhost;

import android.os.Handler;

import io.flutter.plugins.firebase.messaging.a_2;

public class BackgroundWorker {
    public final a_2 service;
    public final Handler handler;

    public BackgroundWorker(a_2 service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }
}
