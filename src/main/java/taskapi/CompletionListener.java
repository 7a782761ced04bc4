/*
 * A single callback, run when a pending task finishes.
 */
package taskapi;

public interface CompletionListener {
    void notifyComplete();
}
