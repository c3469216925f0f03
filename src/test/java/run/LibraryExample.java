package run;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.customview.widget.ViewDragHelper;
import androidx.lifecycle.H_2;
import androidx.lifecycle.Lifecycle;

import app.swipe.SwipeDismissCallback;
import app.transition.Fade;
import app.transition.OverlayTransitionListener;
import app.transition.TransitionManager;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.time.Duration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lifecycle.savedstate.LifecycleEventForwarder;
import lifecycle.savedstate.SavedStateProvider;
import lifecycle.savedstate.SavedStateRegistry;
import lifecycle.savedstate.SavedStateRestorer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's library example: a caller's use of each library piece, printing what it gives.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        collectConstraintsOpsSelection();
        transitionSwipeSavedState();
        localeAndCamera();
    }

    static void collectConstraintsOpsSelection() throws Exception {
    }

    static void transitionSwipeSavedState() throws Exception {
        var controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        ComponentActivity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        View card = new View(activity);
        root.addView(card, new FrameLayout.LayoutParams(200, 50));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        View badge = new View(activity);
        Fade fade = new Fade(1);
        fade.addListener(new OverlayTransitionListener(fade, root, badge, card));
        TransitionManager.beginDelayedTransition(root, fade);
        System.out.println("transition begun: badge in overlay " + (badge.getParent() != null));
        root.getViewTreeObserver().dispatchOnPreDraw();
        System.out.println("transition ended: badge in overlay " + (badge.getParent() != null));

        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.a = ViewDragHelper.create(root, new SwipeDismissCallback(behavior));
        long time = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 150}}) {
            behavior.a.processTouchEvent(MotionEvent.obtain(time, time += 1000, step[0], step[1], 10, 0));
            System.out.println("swipe: left " + card.getLeft() + ", alpha " + card.getAlpha());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("swipe settled: left " + card.getLeft());

        SavedStateRegistry registry = new SavedStateRegistry();
        registry.providers = new q.f_2();
        registry.registerSavedStateProvider("counter", new SavedStateProvider() {});
        Bundle handles = new Bundle();
        handles.putInt("count", 3);
        registry.restoredState = new Bundle();
        ((Bundle) registry.restoredState).putBundle("androidx.lifecycle.internal.SavedStateHandlesProvider", handles);
        registry.isRestored = true;
        H_2 provider = new H_2(registry, () -> "handles model");
        Function1<Lifecycle.Event, Unit> print = event -> {
            System.out.println("lifecycle event " + event);
            return Unit.INSTANCE;
        };
        activity.getLifecycle().addObserver(new SavedStateRestorer(2, provider));
        activity.getLifecycle().addObserver(new LifecycleEventForwarder(1, new H.O0_2(() -> print)));
        controller.pause().stop();
        System.out.println("restored count " + provider.c.getInt("count"));
    }

    static void localeAndCamera() throws Exception {
    }
}
