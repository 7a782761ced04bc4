/*
 * A closeable target that takes a given number of bytes from a buffer.
 */
package transport;

import java.io.Closeable;
import java.io.IOException;

public interface Sink extends Closeable {
    void write(Buffer buffer, long byteCount) throws IOException;
}
