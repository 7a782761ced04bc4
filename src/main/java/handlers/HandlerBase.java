/*
 * Base for handlers. reportFailure passes the exception unchanged to the callback's error method.
 */
package handlers;

import coreplugin.ReplyCallback;

public abstract class HandlerBase {
    public static void reportFailure(ReplyCallback callback, Exception e) {
        callback.error(e);
    }
}
