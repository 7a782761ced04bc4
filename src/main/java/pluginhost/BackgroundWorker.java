/*
 * Holds a JobIntentService together with the Handler it is paired with. Both are fixed at
 * construction.
 */
package pluginhost;

import android.os.Handler;

import io.flutter.plugins.firebase.messaging.JobIntentService;

public class BackgroundWorker {
    public final JobIntentService service;
    public final Handler handler;

    public BackgroundWorker(JobIntentService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }
}
