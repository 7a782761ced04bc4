/*
 * Runnable that empties the client's local index list. The kind argument is not stored.
 */
package storecore;

public class ClientAction implements Runnable {
    public final ClientCore client;

    public ClientAction(ClientCore client, int kind) {
        this.client = client;
    }

    @Override
    public void run() {
        client.localCache.indexes.clear();
    }
}
