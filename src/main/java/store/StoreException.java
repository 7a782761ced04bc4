/*
 * Checked exception that carries an error code along with its message and cause.
 */
package store;

public class StoreException extends Exception {
    public final ErrorCode code;

    public StoreException(String message, ErrorCode code, Exception cause) {
        super(message, cause);
        this.code = code;
    }
}
