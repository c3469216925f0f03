// Stands in for androidx.transition's TransitionManager.MultiListener: at the scene root's next pre-draw the root stops
// being pending and the transition plays its end; a root detached first only stops being pending. Either way the
// listener unregisters itself.
package app.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class MultiListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public Transition transition;
    public ViewGroup sceneRoot;

    private void removeListeners() {
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        removeListeners();
        TransitionManager.pendingViews.remove(sceneRoot);
    }

    @Override
    public boolean onPreDraw() {
        removeListeners();
        if (TransitionManager.pendingViews.remove(sceneRoot)) {
            transition.playTransition(sceneRoot, false);
        }
        return true;
    }
}
