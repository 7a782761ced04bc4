// Stand-in for the store's client provider (its package is not served): makes the client once and
// runs functions on it.
package androidx.lifecycle;

import java.util.function.Function;

import storecore.ClientCore;

public class p0_2 {
    public ClientCore f;

    public synchronized void L() {
        if (f == null) {
            f = new ClientCore();
        }
    }

    public synchronized Object H(Function<ClientCore, ?> function) {
        L();
        return function.apply(f);
    }
}
