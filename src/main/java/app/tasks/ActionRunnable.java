/*
 * Each kind casts target to the type its branch expects, so a kind paired with the wrong target
 * fails with ClassCastException. Kinds 0 through 12 have their own branches, and any other value
 * runs the default, which treats target as a ConnectionState. Kinds 11 and 10 work together: the
 * kind-11 drainer handles queued work until none is left, then posts a kind-10 runnable whose
 * target is the drainer itself, so kind 10 reaches the BackgroundWorker through two target hops.
 */
package app.tasks;

import android.util.Log;

import androidx.lifecycle.LiveData;

import channels.ChannelHandler;

import io.flutter.plugin.platform.OneTimeOnDrawListener;
import io.flutter.plugin.platform.Scheduler;
import io.flutter.plugins.firebase.messaging.JobIntentService;

import java.io.IOException;

import messagingplugin.WorkItem;
import messagingplugin.WorkQueue;

import pluginhost.BackgroundWorker;

import status.CallStatus;

import streams.ManagedStream;
import streams.StreamState;

import taskapi.CompletionListener;
import taskapi.CompletionNotifier;
import taskapi.TaskSource;

import transport.ConnectionState;
import transport.StreamPipe;

import wakelock.TimedWakeLock;

/**
 * Runs one of several deferred actions, selected by {@code kind}, on a single target.
 */
public final class ActionRunnable implements Runnable {

    /**
     * Not validated; any value other than 0 through 12 runs the default branch.
     */
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The pending value is read and mPendingData is reset to NOT_SET together under mDataLock, so
     * no other holder of that lock sees the value between the read and the reset. setValue runs
     * after the lock is released, so the observers it notifies are not called while mDataLock is
     * held.
     */
    private void postPendingValue() {
        LiveData liveData = (LiveData) this.target;
        Object pending;
        synchronized (liveData.mDataLock) {
            pending = liveData.mPendingData;
            liveData.mPendingData = LiveData.NOT_SET;
        }
        liveData.setValue(pending);
    }

    /**
     * Runs under the wake lock's own lock and does nothing if the wake lock was already released.
     * If one release() leaves it still held, holdCount is forced to 1 before releaseNow() is
     * called as a second attempt.
     */
    private final void releaseOnTimeout() {
        TimedWakeLock wakeLock = (TimedWakeLock) this.target;
        Object lock = wakeLock.lock;
        synchronized (lock) {
            if (wakeLock.isHeld()) {
                Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                wakeLock.release();
                if (wakeLock.isHeld()) {
                    wakeLock.holdCount = 1;
                    wakeLock.releaseNow();
                }
            }
        }
    }

    /**
     * The listener is read and invoked while notifier.lock is held, so notifyComplete runs under
     * that lock; a null listener means nothing happens.
     */
    private final void notifyListener() {
        CompletionNotifier notifier = (CompletionNotifier) this.target;
        synchronized (notifier.lock) {
            CompletionListener listener = notifier.listener;
            if (listener != null) {
                listener.notifyComplete();
            }
        }
    }

    /**
     * Takes items from mJobImpl first and falls back to removing the head of mCompatQueue under
     * that list's lock. Each item is handled and then finished before the next is fetched. When
     * both sources are empty, a kind-10 runnable is posted to the worker's handler, so
     * processorFinished runs on the handler's thread.
     */
    private void drainQueue() {
        while (true) {
            JobIntentService service = ((BackgroundWorker) this.target).service;
            WorkQueue queue = service.mJobImpl;
            WorkItem item = queue != null ? queue.poll() : null;
            if (item == null) {
                synchronized (service.mCompatQueue) {
                    if (service.mCompatQueue.size() > 0) {
                        item = service.mCompatQueue.remove(0);
                    }
                }
            }
            BackgroundWorker worker = (BackgroundWorker) this.target;
            if (item == null) {
                worker.handler.post(new ActionRunnable(10, this));
                return;
            }
            worker.service.onHandleWork(item.getIntent());
            item.finish();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DismissibleDialogFragment dialogFragment = (DismissibleDialogFragment) this.target;
                DismissHandler dismissHandler = dialogFragment.dismissHandler;
                dismissHandler.onDismiss(null);
                break;
            case 1:
                FragmentManager fragmentManager = (FragmentManager) this.target;
                fragmentManager.execPendingActions();
                break;
            case 2:
                postPendingValue();
                break;
            case 3:
                // The warning is logged only when trySetException returns true.
                IOException timeout = new IOException("TIMEOUT");
                if (((TaskSource) this.target).trySetException(timeout)) {
                    Log.w("Rpc", "No response");
                }
                break;
            case 4:
                releaseOnTimeout();
                break;
            case 5:
                notifyListener();
                break;
            case 6:
                ManagedStream stream = (ManagedStream) this.target;
                // Only a started stream is closed, with state Initial and status DEFAULT; an
                // unstarted one is left as is.
                if (stream.isStarted()) {
                    stream.close(StreamState.Initial, CallStatus.DEFAULT);
                }
                break;
            case 7:
                ChannelHandler channelHandler = (ChannelHandler) this.target;
                ((ChannelHandler) channelHandler.delegate).refresh();
                break;
            case 8:
                Scheduler scheduler = (Scheduler) this.target;
                scheduler.handler.postDelayed(scheduler.runnable, 128L);
                break;
            case 9:
                OneTimeOnDrawListener drawListener = (OneTimeOnDrawListener) this.target;
                // Android does not allow an OnDrawListener to be removed from inside its own
                // onDraw callback.
                drawListener.view.getViewTreeObserver().removeOnDrawListener(drawListener);
                break;
            case 10:
                ((BackgroundWorker) ((ActionRunnable) this.target).target).service.processorFinished();
                break;
            case 11:
                drainQueue();
                break;
            case 12:
                StreamPipe pipe = (StreamPipe) this.target;
                // Buffered bytes are flushed first, then sink and source are closed in turn. Each
                // IOException goes to the owner's fail and does not stop the later steps, so a
                // failed write still leads to both close attempts.
                try {
                    if (pipe.sink != null && pipe.buffer.size > 0L) {
                        pipe.sink.write(pipe.buffer, pipe.buffer.size);
                    }
                } catch (IOException e) {
                    ((ConnectionState) pipe.owner).fail(e);
                }
                pipe.buffer.getClass();
                try {
                    if (pipe.sink != null) {
                        pipe.sink.close();
                    }
                } catch (IOException e2) {
                    ((ConnectionState) pipe.owner).fail(e2);
                }
                try {
                    if (pipe.source != null) {
                        pipe.source.close();
                    }
                } catch (IOException e3) {
                    ((ConnectionState) pipe.owner).fail(e3);
                }
                break;
            default:
                ConnectionState connection = (ConnectionState) this.target;
                // The pending task goes to the connection's executor before maxLimit is raised to
                // Integer.MAX_VALUE under the connection's lock and update() is called.
                connection.executor.execute(connection.pendingTask);
                synchronized (connection.lock) {
                    connection.maxLimit = Integer.MAX_VALUE;
                    connection.update();
                }
                break;
        }
    }
}
