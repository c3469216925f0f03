/*
 * Concrete TransitionAdapter with no members of its own, for places that need an instance of the
 * abstract base.
 */
package app.transition;

public final class DefaultTransitionAdapter
        extends TransitionAdapter {
}
