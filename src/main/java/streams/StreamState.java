/*
 * The two states of a managed stream: not started, and open.
 */
package streams;

public enum StreamState {
    Initial, Open
}
