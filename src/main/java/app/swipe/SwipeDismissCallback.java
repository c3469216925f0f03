/*
 * Implements the drag callbacks behind a swipe-to-dismiss gesture. A view may be captured by only
 * one pointer at a time, can move only horizontally within one width of where the drag began,
 * fades as it moves, and on release either settles back or slides a full width off. onViewCaptured
 * records originalX and the pointer, and every later callback measures against them.
 * onViewReleased clears the pointer and hands the settle to the behavior's ViewDragHelper, posting
 * a SettleRunnable only while that settle is still moving.
 */
package app.swipe;

import android.view.View;
import android.view.ViewParent;

import viewsupport.ViewSupport;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import androidx.customview.widget.ViewDragHelper;

public final class SwipeDismissCallback extends ViewDragHelper.Callback {
    /**
     * Source of the swipe direction, the alpha fractions, the dismiss threshold and the drag
     * helper; these are read on each callback, so changes apply to the next event.
     */
    public final SwipeDismissBehavior behavior;
    /**
     * Left edge of the view at capture; clamping, fading and the settle target are all computed
     * relative to it.
     */
    public int originalX;
    /**
     * -1 means no pointer owns the view; it is set on capture and reset on release.
     */
    public int activePointerId;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        int capturedPointerId = this.activePointerId;
        // While one pointer holds the view, capture requests from any other pointer are refused,
        // so a second finger cannot take over the drag.
        if (capturedPointerId != -1 && capturedPointerId != pointerId) {
            return false;
        }
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        return swipeDismissBehavior.canSwipeDismissView(view);
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left, int dx) {
        WeakHashMap weakHashMap = ViewSupport.viewMap;
        boolean isRtl = view.getLayoutDirection() == 1;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int direction = swipeDismissBehavior.swipeDirection;
        int min;
        int max;
        // The allowed drag range depends on the swipe direction and the layout direction.
        if (direction != 0) {
            // Any direction other than 0 or 1 allows one width of travel to either side; 1 allows
            // travel only leftward in left-to-right layouts and only rightward in right-to-left
            // ones.
            if (direction != 1) {
                min = this.originalX - view.getWidth();
                max = this.originalX + view.getWidth();
            } else if (isRtl) {
                min = this.originalX;
                max = view.getWidth() + min;
            } else {
                min = this.originalX - view.getWidth();
                max = this.originalX;
            }
        } else if (isRtl) {
            min = this.originalX - view.getWidth();
            max = this.originalX;
        } else {
            min = this.originalX;
            max = view.getWidth() + min;
        }
        // Example: direction 0, left-to-right, originalX 100 and width 300 give the range [100,
        // 400], so a proposed left of 50 becomes 100 and 450 becomes 400.
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public final int clampViewPositionVertical(View view, int top, int dy) {
        // Returning the current top pins the view vertically.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        // A positive range lets ViewDragHelper treat the view as horizontally draggable; a
        // zero-width view reports 0.
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        this.originalX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // The flag is true only for the duration of the parent call, so the behavior can tell
            // this request apart from others.
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        this.behavior.getClass();
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        float startFraction = swipeDismissBehavior.alphaStartSwipeDistance;
        float endFraction = swipeDismissBehavior.alphaEndSwipeDistance;
        float startDistance = width * startFraction;
        float endDistance = view.getWidth() * endFraction;
        // Only the distance from originalX matters, so the fade is the same on either side.
        float distance = Math.abs(left - this.originalX);
        if (distance <= startDistance) {
            view.setAlpha(1.0f);
            return;
        }
        if (distance >= endDistance) {
            view.setAlpha(0.0f);
            return;
        }
        // Example: width 200 with fractions 0.1 and 0.6 gives 20 and 120, so a distance of 70
        // yields progress 0.5 and alpha 0.5.
        float progress = (distance - startDistance) / (endDistance - startDistance);
        view.setAlpha(Math.min(Math.max(0.0f, 1.0f - progress), 1.0f));
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        this.activePointerId = -1;
        int width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        boolean dismiss;
        // A nonzero velocity decides by its sign and the direction alone, however short the drag.
        // Direction 2 dismisses on any fling, and values other than 0, 1 and 2 never dismiss on a
        // fling.
        if (xVelocity != 0.0f) {
            WeakHashMap weakHashMap = ViewSupport.viewMap;
            boolean isRtl = view.getLayoutDirection() == 1;
            int direction = swipeDismissBehavior.swipeDirection;
            if (direction == 2) {
                dismiss = true;
            } else if (direction == 0) {
                dismiss = isRtl ? xVelocity < 0.0f : xVelocity > 0.0f;
            } else if (direction == 1) {
                dismiss = isRtl ? xVelocity > 0.0f : xVelocity < 0.0f;
            } else {
                dismiss = false;
            }
        } else {
            // With zero velocity the distance decides: width 300 and threshold 0.5 give 150, so an
            // offset of 160 either way dismisses and 140 settles back.
            int offset = view.getLeft() - this.originalX;
            int threshold = Math.round(view.getWidth() * swipeDismissBehavior.dragDismissThreshold);
            dismiss = Math.abs(offset) >= threshold;
        }
        // Settle back to the original position unless the release counts as a dismiss.
        int targetLeft;
        if (!dismiss) {
            targetLeft = this.originalX;
        } else if (xVelocity < 0.0f || view.getLeft() < this.originalX) {
            targetLeft = this.originalX - width;
        } else {
            targetLeft = this.originalX + width;
        }
        // The settle runnable is posted only when settleCapturedViewAt(...) returns true.
        if (swipeDismissBehavior.viewDragHelper.settleCapturedViewAt(targetLeft, view.getTop())) {
            SwipeDismissBehavior.SettleRunnable settleRunnable = new SwipeDismissBehavior.SettleRunnable(swipeDismissBehavior, view, dismiss);
            WeakHashMap weakHashMap = ViewSupport.viewMap;
            view.postOnAnimation(settleRunnable);
        }
    }
}
