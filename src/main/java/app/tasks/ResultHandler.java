/*
 * An abstract subclass of HandlerBase that declares no members of its own.
 */
package app.tasks;

import handlers.HandlerBase;

public abstract class ResultHandler extends HandlerBase {

}
