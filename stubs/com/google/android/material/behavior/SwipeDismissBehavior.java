// Stands in for material's SwipeDismissBehavior, whose members its drag callback uses are not public: the drag helper
// (a), the disallow-intercept request flag (c), the swipe direction (d: 0 start to end, 1 end to start, 2 any), the
// dismiss threshold (e) and the alpha start and end fractions (f, g) of the view's width, with the library's defaults;
// r(view) says whether a view may be swiped.
package com.google.android.material.behavior;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

public class SwipeDismissBehavior {
    public ViewDragHelper a;
    public boolean c;
    public int d = 2;
    public float e = 0.5f;
    public float f = 0.0f;
    public float g = 0.5f;

    public boolean r(View view) {
        return true;
    }
}
