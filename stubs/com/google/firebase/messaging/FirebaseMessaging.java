// Stand-in for Firebase Cloud Messaging (not served): only the auto-init flag.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    static final FirebaseMessaging instance = new FirebaseMessaging();
    public boolean autoInit = true;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInit = enabled;
    }
}
