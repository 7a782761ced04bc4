/*
 * Tests the messaging pieces under Robolectric: handing an intent to the job service, the
 * background worker draining its queues, the auto-init switch and the app info reply from the core
 * plugin. Each test gets a fresh service, two intents and two sources from the fields.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.os.*;
import appcore.AppHandle;
import com.google.firebase.messaging.FirebaseMessaging;
import coreplugin.*;
import intentwork.IntentWorker;
import io.flutter.plugins.firebase.messaging.JobIntentService;
import java.util.*;
import messagingplugin.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pluginhost.BackgroundWorker;
import taskapi.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    final JobIntentService service = new JobIntentService();
    final Intent first = new Intent("first"), second = new Intent("second");
    final TaskSource source = new TaskSource(), failed = new TaskSource();

    @Test
    public void intentIsHandedToTheServiceAndSourceCompletes() {
        // A direct executor makes the service handle the intent on the test thread.
        service.executor = Runnable::run;
        new TaskRunnable(new IntentWorker(service), first, source, 9).run();
        idleMainLooper();
        assertEquals(List.of(first), service.messages);
        // A worker with no service throws, yet the failed source is still completed.
        assertThrows(NullPointerException.class, new TaskRunnable(new IntentWorker(null), first, failed, 9)::run);
        assertTrue(source.complete && failed.complete);
    }

    @Test
    public void workerDrainsQueueThenFallbackThenEndsTheRun() {
        WorkItem queued = new WorkItem(first), fallback = new WorkItem(second);
        // Items in the job queue are handled before the compat queue, and each one is marked
        // finished. Ending the run is posted to the main looper, so processor is cleared only
        // after idling.
        service.mJobImpl = new WorkQueue();
        service.mJobImpl.items.add(queued);
        service.mCompatQueue.add(fallback);
        service.processor = new BackgroundWorker(service, new Handler(Looper.getMainLooper()));
        new ActionRunnable(11, service.processor).run();
        assertEquals(List.of(first, second), service.messages);
        assertTrue(queued.finished && fallback.finished);
        idleMainLooper();
        assertNull(service.processor);
    }

    @Test
    public void autoInitSwitchReplies() {
        MessagingPlugin plugin = new MessagingPlugin();
        new TaskRunnable(plugin, Map.of("enabled", false), failed, -1).run();
        assertFalse(FirebaseMessaging.getInstance().autoInit);
        // Enabling auto-init replies with the new state. A call without enabled completes its
        // source with an exception rather than throwing.
        new TaskRunnable(plugin, Map.of("enabled", true), source, -1).run();
        assertEquals(Map.of("isAutoInitEnabled", true), source.result);
        TaskSource missing = new TaskSource();
        new TaskRunnable(plugin, Map.of(), missing, -1).run();
        assertNotNull(missing.exception);
    }

    @Test
    public void appInfoHoldsOptionsAndPluginConstants() {
        // The messaging plugin is created before the core plugin call, and the reply's plugin
        // constants then include its channel name.
        new MessagingPlugin();
        AppHandle app = new AppHandle();
        app.name = "app";
        app.options = Map.of("apiKey", "key");
        new TaskRunnable(new CorePlugin(), app, source, 11).run();
        AppMessage message = (AppMessage) source.result;
        assertEquals(List.of("app", "key", true), List.of(message.name, message.options.apiKey, message.dataCollectionEnabled));
        assertTrue(message.pluginConstants.containsKey("plugins.flutter.io/firebase_messaging"));
        // Deleting the app makes the same call fail with IllegalStateException.
        app.deleted = true;
        new TaskRunnable(new CorePlugin(), app, failed, 11).run();
        assertTrue(failed.exception instanceof IllegalStateException);
    }
}
