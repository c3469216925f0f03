// Stands in for material's SwipeDismissBehavior.SettleRunnable: moves the released view on one animation frame at a
// time until the drag helper has settled it (off to a side when dismiss).
package M1;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class y_2 implements Runnable {
    public final SwipeDismissBehavior behavior;
    public final View view;
    public final boolean dismiss;

    public y_2(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.behavior = behavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public void run() {
        if (behavior.a.continueSettling(true)) {
            view.postOnAnimation(this);
        }
    }
}
