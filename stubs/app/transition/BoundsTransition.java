// Stands in for androidx.transition's ChangeBounds.
package app.transition;

public class BoundsTransition extends Transition {
}
