package app.transition;

/**
 * Stands in for androidx.transition's ChangeBounds.
 */
public class BoundsTransition extends Transition {
}
