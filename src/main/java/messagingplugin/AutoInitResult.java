/*
 * Result map with one entry, isAutoInitEnabled, read from the messaging instance when the map is
 * built. The plugin argument is not used.
 */
package messagingplugin;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

public class AutoInitResult extends HashMap<String, Object> {
    public AutoInitResult(MessagingPlugin plugin, FirebaseMessaging messaging) {
        put("isAutoInitEnabled", messaging.autoInit);
    }
}
