/*
 * Forwards each intent it is given to the JobIntentService it was built with, by enqueueing the
 * intent there.
 */
package intentwork;

import android.content.Intent;

import io.flutter.plugins.firebase.messaging.JobIntentService;

public class IntentWorker {
    public final JobIntentService service;

    public IntentWorker(JobIntentService service) {
        this.service = service;
    }

    public void handleIntent(Intent intent) {
        service.enqueue(intent);
    }
}
