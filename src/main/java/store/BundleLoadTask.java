/*
 * Task for a bundle load that keeps every progress update. finish records the last update and
 * completes the task with it, and fail completes the task with the exception.
 */
package store;

import java.util.ArrayList;

import taskapi.TaskSource;

public class BundleLoadTask extends TaskSource {
    public final ArrayList<BundleProgress> progress = new ArrayList<>();

    public void reportProgress(BundleProgress update) {
        progress.add(update);
    }

    public void finish(BundleProgress update) {
        progress.add(update);
        setResult(update);
    }

    public void fail(Exception e) {
        setException(e);
    }
}
