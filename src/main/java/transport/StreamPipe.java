/*
 * Links a buffer to its sink, its source and the connection that owns it.
 */
package transport;

import java.io.Closeable;

public class StreamPipe {
    public Sink sink;
    public final Buffer buffer = new Buffer();
    public Closeable source;
    public ConnectionState owner;
}
