// Stand-in for the messaging plugin's background work service (not served). No Dart isolate runs
// here, so each handled message is kept in `messages` for it.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.tasks.ActionRunnable;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import messagingplugin.WorkItem;
import messagingplugin.WorkQueue;

import pluginhost.BackgroundWorker;

/**
 * Enqueued intents become work items; start runs one BackgroundWorker on the executor at a time,
 * and processorFinished clears it so queued work starts another.
 */
public class JobIntentService {
    public WorkQueue mJobImpl;
    public final ArrayList<WorkItem> mCompatQueue = new ArrayList<>();
    public final ArrayList<Intent> messages = new ArrayList<>();
    public BackgroundWorker processor;
    public Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    public void enqueue(Intent intent) {
        synchronized (mCompatQueue) {
            mCompatQueue.add(new WorkItem(intent));
        }
        start();
    }

    void start() {
        BackgroundWorker worker;
        synchronized (mCompatQueue) {
            if (processor != null || mCompatQueue.isEmpty()) {
                return;
            }
            worker = processor = new BackgroundWorker(this, new Handler(Looper.getMainLooper()));
        }
        executor.execute(new ActionRunnable(11, worker));
    }

    public void onHandleWork(Intent intent) {
        synchronized (messages) {
            messages.add(intent);
        }
    }

    public void processorFinished() {
        synchronized (mCompatQueue) {
            processor = null;
        }
        start();
    }
}
