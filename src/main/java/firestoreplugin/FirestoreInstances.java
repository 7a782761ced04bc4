/*
 * Caches one FirebaseFirestore per app name. The first request for a name creates the instance
 * from that request's settings. Later requests for the same name get the same instance, whatever
 * their settings.
 */
package firestoreplugin;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

public class FirestoreInstances {
    public static final HashMap<String, FirebaseFirestore> instances = new HashMap<>();

    public static synchronized FirebaseFirestore forRequest(AppRequest request) {
        return instances.computeIfAbsent(request.appName, name -> new FirebaseFirestore(request.settings));
    }
}
