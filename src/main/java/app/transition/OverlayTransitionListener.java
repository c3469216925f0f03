/*
 * Keeps an overlay view in the scene root's overlay while a fade runs. The view is added when the
 * transition starts and removed when it ends or is cancelled. On end the listener also clears a
 * tag on the transitioning view and unregisters itself.
 */
package app.transition;

import android.view.View;
import android.view.ViewGroup;

public final class OverlayTransitionListener extends TransitionListener {
   public final Fade transition;
   public final ViewGroup sceneRoot;
   public final View overlayView;
   public final View transitioningView;

   public OverlayTransitionListener(Fade transition, ViewGroup sceneRoot, View overlayView, View transitioningView) {
      this.transition = transition;
      this.sceneRoot = sceneRoot;
      this.overlayView = overlayView;
      this.transitioningView = transitioningView;
   }

   @Override
   public final void onTransitionEnd(Transition endedTransition) {
      this.transitioningView.setTag(2131231069, (Object)null);
      this.sceneRoot.getOverlay().remove(this.overlayView);
      // Unregistering stops this listener from firing on later runs of the same transition.
      endedTransition.removeListener(this);
   }

   @Override
   public final void onTransitionCancel() {
      // Cancel only removes the overlay. The tag and the listener registration are left as they
      // are.
      this.sceneRoot.getOverlay().remove(this.overlayView);
   }

   @Override
   public final void onTransitionStart() {
      View view = this.overlayView;
      // A view that already has a parent is not added to the overlay; the fade is cancelled
      // instead.
      if (view.getParent() == null) {
         this.sceneRoot.getOverlay().add(view);
      } else {
         this.transition.cancel();
      }
   }

}
