/*
 * On construction, registers a provider under the messaging channel name. Each time the provider
 * is called, it returns a constants map whose AUTO_INIT_ENABLED value is read from the default
 * messaging instance.
 */
package messagingplugin;

import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.util.Map;

public class MessagingPlugin {
    public MessagingPlugin() {
        FlutterFirebasePluginRegistry.plugins.put("plugins.flutter.io/firebase_messaging",
                app -> Map.of("AUTO_INIT_ENABLED", FirebaseMessaging.getInstance().autoInit));
    }
}
