/*
 * An empty abstract base type with no members.
 */
package transitions;

public abstract class TransitionBase {
}
