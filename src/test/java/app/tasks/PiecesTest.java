/*
 * Tests small runnables and task helpers one by one. Each test builds the object a runnable code
 * acts on, runs it directly or through the main looper, and checks the state it leaves. Covered
 * are LiveData's pending value, timeouts on tasks, wake locks and streams, listener dispatch,
 * channel refresh, rescheduling, draw listeners, pipe flushing, connection limits, callable
 * forwarding and key events. seen collects what executors receive and what callbacks output.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.os.*;
import android.view.*;
import androidx.lifecycle.LiveData;
import channels.ChannelHandler;
import io.flutter.plugin.platform.*;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;
import keyboard.KeyEventSender;
import keydata.KeyCodes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import status.CallStatus;
import storecore.ResultForwarder;
import streams.*;
import taskapi.*;
import taskutil.TaskUtils;
import transport.*;
import wakelock.TimedWakeLock;

@RunWith(RobolectricTestRunner.class)
public class PiecesTest {
    final ArrayList<Object> seen = new ArrayList<>();

    @Test
    public void pendingValueBecomesCurrent() {
        LiveData data = new LiveData();
        data.mPendingData = "v";
        // Code 2 moves the pending value into the current one and resets pending to NOT_SET.
        new ActionRunnable(2, data).run();
        assertEquals("v", data.mData);
        assertSame(LiveData.NOT_SET, data.mPendingData);
    }

    @Test
    public void timeoutFailsOnlyAnOpenSource() {
        TaskSource open = new TaskSource();
        // The open source fails with a TIMEOUT exception, while the finished task is left as it
        // is. Across both runs only one line is logged under Rpc.
        new ActionRunnable(3, open).run();
        new ActionRunnable(3, TaskUtils.completed(1)).run();
        assertEquals("TIMEOUT", open.exception.getMessage());
        assertEquals(1, ShadowLog.getLogsForTag("Rpc").size());
    }

    @Test
    public void timeoutForceReleasesAHeldWakeLock() {
        TimedWakeLock lock = new TimedWakeLock();
        // With no holds the first run changes nothing. With two holds the timeout clears both
        // rather than one, and logs once under WakeLock.
        new ActionRunnable(4, lock).run();
        lock.holdCount = 2;
        new ActionRunnable(4, lock).run();
        assertFalse(lock.isHeld());
        assertEquals(1, ShadowLog.getLogsForTag("WakeLock").size());
    }

    @Test
    public void finishedTaskNotifiesListenersOnTheirExecutor() throws Exception {
        TaskSource task = new TaskSource(), target = new TaskSource(), failed = new TaskSource();
        // The executor is seen::add, so the notifier is only queued; running it by hand forwards
        // the result 7 to target.
        task.addCompleteListener(seen::add, new ResultForwarder(target));
        task.setResult(7);
        ((Runnable) seen.get(0)).run();
        assertEquals(7, TaskUtils.await(target));
        // Running a notifier whose listener and executor are null must not throw.
        new ActionRunnable(5, new CompletionNotifier(null, null)).run();
        failed.setException(new IOException());
        // await rethrows the stored exception itself, not a wrapper.
        assertThrows(IOException.class, () -> TaskUtils.await(failed));
    }

    @Test
    public void timeoutClosesOnlyAStartedStream() {
        ManagedStream stream = new ManagedStream();
        // A stream still in Initial is left unclosed. An open one is closed back to Initial with
        // the default status.
        new ActionRunnable(6, stream).run();
        assertNull(stream.status);
        stream.state = StreamState.Open;
        new ActionRunnable(6, stream).run();
        assertSame(StreamState.Initial, stream.state);
        assertSame(CallStatus.DEFAULT, stream.status);
    }

    @Test
    public void channelDelegateIsRefreshed() {
        ChannelHandler handler = new ChannelHandler(), delegate = new ChannelHandler();
        handler.delegate = delegate;
        delegate.connection = "open";
        // Code 7 clears the delegate's connection.
        new ActionRunnable(7, handler).run();
        assertNull(delegate.connection);
    }

    @Test
    public void runnableIsPostedAgain128MsLater() {
        Scheduler scheduler = new Scheduler();
        scheduler.handler = new Handler(Looper.getMainLooper());
        scheduler.runnable = () -> seen.add("ran");
        new ActionRunnable(8, scheduler).run();
        // The post is delayed 128 ms: nothing runs after 127 ms, and it runs once after one more
        // millisecond.
        idleMainLooper(127, TimeUnit.MILLISECONDS);
        assertTrue(seen.isEmpty());
        idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, seen.size());
    }

    @Test
    public void drawListenerRemovesItselfAfterFirstDraw() {
        View view = new View(RuntimeEnvironment.getApplication());
        new OneTimeOnDrawListener(view);
        // The first draw posts the listener's removal. Once the looper has run it, a second draw
        // posts nothing, so the looper stays idle.
        view.getViewTreeObserver().dispatchOnDraw();
        idleMainLooper();
        view.getViewTreeObserver().dispatchOnDraw();
        assertTrue(Shadows.shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void pipeFlushesAndClosesPastFailures() {
        StreamPipe pipe = new StreamPipe();
        pipe.owner = new ConnectionState();
        pipe.buffer.size = 5;
        // write always fails, yet the sink and then the source are still closed, in that order.
        // write receives the buffer's full size of 5, and its error is stored as the connection's
        // failure.
        pipe.sink = new Sink() {
            public void write(Buffer buffer, long count) throws IOException {
                seen.add(count);
                throw new IOException("write");
            }

            public void close() {
                seen.add("sink");
            }
        };
        pipe.source = () -> seen.add("source");
        new ActionRunnable(12, pipe).run();
        assertEquals(List.of(5L, "sink", "source"), seen);
        assertEquals("write", pipe.owner.failure.getMessage());
    }

    @Test
    public void connectionRunsTaskAndLiftsLimit() {
        ConnectionState connection = new ConnectionState();
        // The executor records rather than runs. Two entries mean the pending task and the one
        // waiting runnable were both handed over, after the limit was raised to Integer.MAX_VALUE.
        connection.executor = seen::add;
        connection.pendingTask = () -> { };
        connection.waiting.add(() -> { });
        new ActionRunnable(13, connection).run();
        assertEquals(2, seen.size());
        assertEquals(Integer.MAX_VALUE, connection.maxLimit);
    }

    @Test
    public void callableTaskIsForwardedToSource() {
        TaskSource source = new TaskSource(), failed = new TaskSource();
        // A callable returning a finished task forwards its result, 3, through the direct
        // executor. A callable that throws sets its exception on the source, even with a null
        // executor.
        new TaskRunnable((Callable) () -> TaskUtils.completed(3), (Executor) Runnable::run, source, 8).run();
        new TaskRunnable((Callable) () -> { throw new IOException(); }, null, failed, 8).run();
        assertEquals(3, source.result);
        assertTrue(failed.exception instanceof IOException);
    }

    @Test
    public void keyUpReachesEngineAndReleasesKey() {
        KeyEventSender sender = new KeyEventSender(seen::add);
        KeyCodes codes = new KeyCodes();
        codes.physical = 4;
        codes.logical = 5;
        sender.pressed.put(4L, 5L);
        // Key up for a key held as physical 4, logical 5 sends an array starting with the event
        // time 100 and ending in 4 and 5. It also removes the key from the pressed map.
        new TaskRunnable(sender, codes, new KeyEvent(99, 100, KeyEvent.ACTION_UP, 29, 0), 10).run();
        assertArrayEquals(new long[] {100, 1, 4, 5}, (long[]) seen.get(0));
        assertTrue(sender.pressed.isEmpty());
    }
}
