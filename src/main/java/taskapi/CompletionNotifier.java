/*
 * Pairs a completion listener with the executor it must run on, so a finished task can dispatch it
 * later.
 */
package taskapi;

import java.util.concurrent.Executor;

public class CompletionNotifier {
    public final Object lock = new Object();
    public final Executor executor;
    public CompletionListener listener;

    public CompletionNotifier(Executor executor, CompletionListener listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
