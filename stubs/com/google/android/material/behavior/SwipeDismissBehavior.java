// Stands in for material's SwipeDismissBehavior, whose members its drag callback uses are not public: the drag helper,
// the disallow-intercept request flag, the swipe direction (0 start to end, 1 end to start, 2 any), the dismiss
// threshold and the alpha start and end distances as fractions of the view's width, with the library's defaults;
// canSwipeDismissView says whether a view may be swiped.
package com.google.android.material.behavior;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

public class SwipeDismissBehavior {
    public ViewDragHelper viewDragHelper;
    public boolean requestingDisallowInterceptTouchEvent;
    public int swipeDirection = 2;
    public float dragDismissThreshold = 0.5f;
    public float alphaStartSwipeDistance = 0.0f;
    public float alphaEndSwipeDistance = 0.5f;

    public boolean canSwipeDismissView(View view) {
        return true;
    }

    /**
     * Moves the released view on one animation frame at a time until the drag helper has settled it (off to a side
     * when dismiss).
     */
    public static final class SettleRunnable implements Runnable {
        public final SwipeDismissBehavior behavior;
        public final View view;
        public final boolean dismiss;

        public SettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
            this.behavior = behavior;
            this.view = view;
            this.dismiss = dismiss;
        }

        @Override
        public void run() {
            if (behavior.viewDragHelper.continueSettling(true)) {
                view.postOnAnimation(this);
            }
        }
    }
}
