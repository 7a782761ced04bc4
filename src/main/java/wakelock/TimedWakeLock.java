/*
 * A hold counter: release drops one hold, releaseNow drops all of them, and the lock is held while
 * the count is above zero.
 */
package wakelock;

public class TimedWakeLock {
    public final Object lock = new Object();
    public String tag;
    public int holdCount;

    public boolean isHeld() {
        return holdCount > 0;
    }

    public void release() {
        holdCount--;
    }

    public void releaseNow() {
        holdCount = 0;
    }
}
