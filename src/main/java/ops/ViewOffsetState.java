/*
 * Wraps a target used in one of two ways. As a View, applyOffsets moves it by the stored offsets.
 * As an Interpreter, intAt and objectAt read its argument arrays, using leftOffset and targetTop
 * as base indexes. Calling the method that does not match the target's type throws
 * ClassCastException.
 */
package ops;

import android.view.View;

import java.util.WeakHashMap;

import viewsupport.ViewSupport;

public final class ViewOffsetState {
    public int topOffset;
    public int leftOffset;
    public int targetTop;
    public final Object target;

    public ViewOffsetState(Object target) {
        this.target = target;
    }

    public void applyOffsets() {
        int top = this.targetTop;
        View view = (View)this.target;
        // Example: targetTop 10, view top 15 and topOffset 3 give 10 - (15 - 3) = -2. The view's
        // top ends at targetTop + topOffset.
        int topDelta = top - (view.getTop() - this.topOffset);
        WeakHashMap viewMap = ViewSupport.viewMap;
        view.offsetTopAndBottom(topDelta);
        // Shifts the view so its left edge lands exactly at leftOffset.
        view.offsetLeftAndRight(0 - (view.getLeft() - this.leftOffset));
    }

    public int intAt(int index) {
        // leftOffset is the base index into intArgs; a position past the array end throws.
        return ((Interpreter)this.target).intArgs[this.leftOffset + index];
    }

    public Object objectAt(int index) {
        return ((Interpreter)this.target).objectArgs[this.targetTop + index];
    }
}
