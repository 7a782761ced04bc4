package intentwork;

import android.content.Intent;

import io.flutter.plugins.firebase.messaging.a_2;

public class IntentWorker {
    public final a_2 service;

    public IntentWorker(a_2 service) {
        this.service = service;
    }

    public void handleIntent(Intent intent) {
        service.enqueue(intent);
    }
}
