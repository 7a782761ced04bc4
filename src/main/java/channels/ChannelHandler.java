/*
 * Host handle that wraps a delegate handle and a connection. refresh drops the connection by
 * setting it to null.
 */
package channels;

import pluginhost.HostHandle;

public class ChannelHandler implements HostHandle {
    public HostHandle delegate;
    public Object connection;

    public void refresh() {
        connection = null;
    }
}
