/*
 * Only a byte count, which a pipe passes to its sink when flushing.
 */
package transport;

public class Buffer {
    public long size;
}
