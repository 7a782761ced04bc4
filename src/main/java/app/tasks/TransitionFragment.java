/*
 * An abstract subclass of TransitionBase that declares no members of its own.
 */
package app.tasks;

import transitions.TransitionBase;

public abstract class TransitionFragment extends TransitionBase {

}
