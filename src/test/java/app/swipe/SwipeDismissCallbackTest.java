/*
 * Drives SwipeDismissCallback through ViewDragHelper with synthetic touches on a child 200 px
 * wide, checking its position and fade while it is dragged and where it settles on release, in
 * both layout directions.
 */
package app.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissCallbackTest {
    private final SwipeDismissBehavior behavior = new SwipeDismissBehavior();
    private SwipeDismissCallback callback;
    private View child;
    private long time = 1000;

    private void setUp(int layoutDirection) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without the RTL support flag, the child's RTL layout direction would not take effect.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        FrameLayout parent = new FrameLayout(activity);
        child = new View(activity);
        child.setLayoutDirection(layoutDirection);
        parent.addView(child, new FrameLayout.LayoutParams(200, 50));
        activity.setContentView(parent);
        // Runs pending layout so the child has real bounds before any drag.
        shadowOf(Looper.getMainLooper()).idle();
        // With direction 0, the tests show the child moving only toward its layout end: right in
        // LTR and left in RTL.
        behavior.swipeDirection = 0;
        callback = new SwipeDismissCallback(behavior);
        behavior.viewDragHelper = ViewDragHelper.create(parent, callback);
    }

    private void touch(int action, int x) {
        MotionEvent event = MotionEvent.obtain(0, time += 1000, action, x, 10, 0);
        behavior.viewDragHelper.processTouchEvent(event);
        event.recycle();
        if (action == MotionEvent.ACTION_UP) {
            // Lets anything posted on release, such as a settle, run to its end before the caller
            // checks the result.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    @Test
    public void dragFadesAndDismissesPastThreshold() {
        setUp(View.LAYOUT_DIRECTION_LTR);
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 80);
        assertEquals(70, child.getLeft());
        // Left 70 is the drag from 10 to 80; alpha 0.3 fits a fade from 1 at left 0 to 0 at left
        // 100, half the width.
        assertEquals(0.3f, child.getAlpha(), 0.01f);
        touch(MotionEvent.ACTION_MOVE, 150);
        assertEquals(0f, child.getAlpha(), 0f);
        touch(MotionEvent.ACTION_UP, 150);
        assertEquals(200, child.getLeft());
    }

    @Test
    public void rtlOnePointerShortDragSettlesBack() {
        setUp(View.LAYOUT_DIRECTION_RTL);
        touch(MotionEvent.ACTION_DOWN, 100);
        assertFalse(callback.tryCaptureView(child, 1));
        touch(MotionEvent.ACTION_MOVE, 160);
        assertEquals(0, child.getLeft());
        touch(MotionEvent.ACTION_MOVE, 100);
        // Rightward motion was held at 0; the move back from 160 to 100 then goes 60 px in the
        // allowed direction.
        assertEquals(-60, child.getLeft());
        touch(MotionEvent.ACTION_UP, 100);
        // A 60 px drag, well short of the 140 px that dismissed in the LTR test, settles back with
        // alpha at 1.
        assertEquals(0, child.getLeft());
        assertEquals(1f, child.getAlpha(), 0f);
    }
}
