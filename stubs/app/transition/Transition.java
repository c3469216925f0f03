// Stands in for androidx.transition's Transition, without animators: it tells its listeners when it is played on a
// scene root (start values: started; end values: ended) or cancelled, and remembers being paused.
package app.transition;

import android.view.ViewGroup;

import java.util.ArrayList;

public class Transition implements Cloneable {
    public ArrayList listeners = new ArrayList();
    public boolean paused;

    public void addListener(TransitionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TransitionListener listener) {
        listeners.remove(listener);
    }

    public void playTransition(ViewGroup sceneRoot, boolean start) {
        for (Object listener : new ArrayList(listeners)) {
            if (start) {
                ((TransitionListener) listener).onTransitionStart();
            } else {
                ((TransitionListener) listener).onTransitionEnd(this);
            }
        }
    }

    public void pause(ViewGroup sceneRoot) {
        paused = true;
    }

    public void cancel() {
        for (Object listener : new ArrayList(listeners)) {
            ((TransitionListener) listener).onTransitionCancel();
        }
    }

    @Override
    public Transition clone() {
        try {
            Transition copy = (Transition) super.clone();
            copy.listeners = new ArrayList(listeners);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
