/*
 * Subtype of ReplyCallback that adds no methods, so it keeps the same success and error pair.
 */
package firestoreplugin;

import coreplugin.ReplyCallback;

public interface ResultCallback extends ReplyCallback {
}
