/*
 * Error codes carried by StoreException. INVALID_ARGUMENT is the only one.
 */
package store;

public enum ErrorCode {
    INVALID_ARGUMENT
}
