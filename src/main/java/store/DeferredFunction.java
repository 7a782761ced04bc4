/*
 * Function that passes a batch's collected mutations to a client's write and returns the resulting
 * pending task. The kind argument is not stored.
 */
package store;

import batching.BatchWriter;

import java.util.function.Function;

import storecore.ClientCore;

import taskapi.PendingTask;

public class DeferredFunction implements Function<ClientCore, PendingTask> {
    public final BatchWriter batch;

    public DeferredFunction(int kind, BatchWriter batch) {
        this.batch = batch;
    }

    @Override
    public PendingTask apply(ClientCore client) {
        return client.write(batch.mutations);
    }
}
