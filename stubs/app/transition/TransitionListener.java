// Stands in for androidx.transition's Transition.TransitionListener: told when a transition starts, ends or is
// cancelled.
package app.transition;

public abstract class TransitionListener {
    public abstract void onTransitionStart();

    public abstract void onTransitionEnd(Transition transition);

    public abstract void onTransitionCancel();
}
