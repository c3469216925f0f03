// Stands in for androidx.transition's TransitionSet: its children are played, paused and cloned with it. The caller
// sets up its fields.
package app.transition;

import android.view.ViewGroup;

import java.util.ArrayList;

public class TransitionSet extends Transition {
    public ArrayList transitions;
    public boolean playTogether;
    public boolean started;
    public int changeFlags;

    /**
     * Only appends the child, unlike the library's addTransition, which also makes the set the
     * child's parent and returns the set.
     */
    public void addTransition(Transition transition) {
        transitions.add(transition);
    }

    @Override
    public void playTransition(ViewGroup sceneRoot, boolean start) {
        super.playTransition(sceneRoot, start);
        for (Object child : transitions) {
            ((Transition) child).playTransition(sceneRoot, start);
        }
    }

    @Override
    public void pause(ViewGroup sceneRoot) {
        super.pause(sceneRoot);
        for (Object child : transitions) {
            ((Transition) child).pause(sceneRoot);
        }
    }

    @Override
    public TransitionSet clone() {
        TransitionSet copy = (TransitionSet) super.clone();
        copy.transitions = new ArrayList();
        for (Object child : transitions) {
            copy.transitions.add(((Transition) child).clone());
        }
        return copy;
    }
}
