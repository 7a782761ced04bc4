/*
 * Reply target with one method for a successful result and one for a failure.
 */
package coreplugin;

public interface ReplyCallback {
    void success(Object result);

    void error(Throwable error);
}
