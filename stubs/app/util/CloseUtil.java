// Stands in for androidx.transition's TransitionListenerAdapter: a listener that does nothing.
package app.util;

import app.transition.Transition;
import app.transition.TransitionListener;

public abstract class CloseUtil extends TransitionListener {
    @Override
    public void onTransitionStart() {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel() {
    }
}
