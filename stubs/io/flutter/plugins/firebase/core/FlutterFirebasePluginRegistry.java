// Stand-in for the Firebase core plugin's registry (not served): each registered plugin gives its
// constants for an app.
package io.flutter.plugins.firebase.core;

import appcore.AppHandle;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import taskapi.PendingTask;
import taskutil.TaskUtils;

public class FlutterFirebasePluginRegistry {
    public static final Map<String, Function<AppHandle, Object>> plugins = new HashMap<>();

    public static PendingTask getPluginConstantsForFirebaseApp(AppHandle app) {
        HashMap<String, Object> constants = new HashMap<>();
        plugins.forEach((channel, plugin) -> constants.put(channel, plugin.apply(app)));
        return TaskUtils.completed(constants);
    }
}
