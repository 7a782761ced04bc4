/*
 * Status type with no state and one shared default instance.
 */
package status;

public class CallStatus {
    public static final CallStatus DEFAULT = new CallStatus();
}
