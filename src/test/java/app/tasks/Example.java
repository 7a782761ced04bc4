/*
 * Runs three tasks in one test and prints each outcome: a dialog dismissal whose removal waits for
 * the main looper, a patch with no field list written through a client, and the messaging
 * auto-init switch.
 */
package app.tasks;

import java.util.*;
import messagingplugin.MessagingPlugin;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import storecore.ClientCore;
import storemodel.DocKey;
import storemutation.*;
import taskapi.TaskSource;
import taskutil.TaskUtils;

/** The host's part: creates the real classes, runs a few of the runnables and prints what each gives. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        DismissibleDialogFragment dialog = new DismissibleDialogFragment();
        dialog.manager = new FragmentManager();
        new ActionRunnable(0, dialog).run();
        // The dismissal only queues the fragment's removal, and idling the looper runs it, which
        // clears the manager.
        ShadowLooper.idleMainLooper();
        System.out.println("dialog dismissed: " + dialog.dismissed + ", removed: " + (dialog.manager == null));

        ClientCore client = new ClientCore();
        DocKey key = new DocKey("rooms/a");
        // With null fields the patch replaces the whole document, so the cache ends up holding
        // just name = Lobby.
        TaskUtils.await(client.write(List.of(new PatchChange(key, Condition.NONE, Map.of("name", "Lobby"), null))));
        System.out.println("batch written: " + client.localCache.documents);

        TaskSource reply = new TaskSource();
        new TaskRunnable(new MessagingPlugin(), Map.of("enabled", false), reply, -1).run();
        System.out.println("messaging auto-init: " + reply.result);
    }
}
