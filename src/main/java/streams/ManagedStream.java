/*
 * Holds a stream's state and closing status; the stream counts as started once its state leaves
 * Initial.
 */
package streams;

import status.CallStatus;

public class ManagedStream {
    public StreamState state = StreamState.Initial;
    public CallStatus status;

    public boolean isStarted() {
        return state != StreamState.Initial;
    }

    public void close(StreamState state, CallStatus status) {
        this.state = state;
        this.status = status;
    }
}
