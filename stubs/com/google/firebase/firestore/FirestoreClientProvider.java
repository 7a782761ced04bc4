// Stand-in for the store's client provider (its package is not served): makes the client once and
// runs functions on it.
package com.google.firebase.firestore;

import java.util.function.Function;

import storecore.ClientCore;

public class FirestoreClientProvider {
    public ClientCore client;

    public synchronized void ensureClientAvailable() {
        if (client == null) {
            client = new ClientCore();
        }
    }

    public synchronized Object call(Function<ClientCore, ?> function) {
        ensureClientAvailable();
        return function.apply(client);
    }
}
