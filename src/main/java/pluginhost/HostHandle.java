/*
 * Empty marker interface for host handles, implemented by ChannelHandler.
 */
package pluginhost;

public interface HostHandle {
}
