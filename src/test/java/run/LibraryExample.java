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
        final class Letters extends kotlin.collections.AbstractList implements app.collect.ListView {
            public int getSize() { return 5; }
            public Object get(int index) { return "abcde".substring(index, index + 1); }
        }
        app.collect.SubList window = new app.collect.SubList(new Letters(), 1, 4);
        System.out.println("SubList [1, 4): size " + window.size() + " " + window + ", nested [1, 3): " + window.subList(1, 3));

        android.app.Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        new app.constraints.ConstraintChangeReceiver() { }.onReceive(app, new android.content.Intent(android.content.Intent.ACTION_BATTERY_OKAY));
        android.content.Intent started = org.robolectric.Shadows.shadowOf(app).getNextStartedService();
        System.out.println("ConstraintChangeReceiver started " + started.getComponent().getShortClassName() + " " + started.getAction());

        final class Frames implements remote.camera.RemoteCameraSession {
            int frame;
            public void advance() { frame++; }
            public Object getCurrent() { return "frame " + frame; }
        }
        ops.OperationRunner runner = new ops.OperationRunner();
        runner.interpreter.operations = new ops.Operation[] {ops.CountOperation.INSTANCE, ops.ValueOperation.INSTANCE};
        runner.interpreter.intArgs = new int[] {3};
        runner.interpreter.objectArgs = new Object[] {"shutter", (kotlin.jvm.functions.Function2) (item, value) -> {
            System.out.println("ValueOperation block(" + item + ", " + value + ")");
            return kotlin.Unit.INSTANCE;
        }};
        runner.run(new Frames(), new remote.camera.CameraCallback() { }, new remote.camera.CameraListener() { });
        System.out.println(ops.CountOperation.INSTANCE + "(" + ops.CountOperation.INSTANCE.intParameterName(0) + "), "
                + ops.ValueOperation.INSTANCE + "(" + ops.ValueOperation.INSTANCE.objectParameterName(0) + ", " + ops.ValueOperation.INSTANCE.objectParameterName(1) + ")");
        android.view.View view = new android.view.View(app);
        view.layout(0, 50, 100, 150);
        ops.ViewOffsetState offsets = new ops.ViewOffsetState(view);
        offsets.topOffset = 10;
        offsets.targetTop = 20;
        offsets.leftOffset = 5;
        offsets.applyOffsets();
        System.out.println("ViewOffsetState.applyOffsets: left " + view.getLeft() + ", top " + view.getTop());

        System.out.println(ui.selection.SelectionDefaults.DEFAULT_COLORS);
        System.out.println("suppliers: " + ui.selection.SelectionStyles.DEFAULT_STYLE.defaultFactory.invoke() + ", "
                + ui.selection.SelectionDefaults.DEFAULT_STYLE_HOLDER.defaultFactory.invoke());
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
        { // remote.camera (job 18): FrameSignalFlow and SwitchingContinuation
            android.view.Choreographer choreographer = android.view.Choreographer.getInstance();
            remote.camera.FrameSignalFlow frames = new remote.camera.FrameSignalFlow(new remote.camera.FrameSignalFlow(choreographer, null));
            long[] frameTime = {0};
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getUnconfined(),
                    kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> frames.collect(time -> {
                        frameTime[0] = time;
                        return kotlin.Unit.INSTANCE;
                    }, continuation));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            System.out.println("FrameSignalFlow, gate closed, after a frame: frame time " + frameTime[0]);
            ((remote.camera.ResumeGate) frames.getState()).open();
            System.out.println("FrameSignalFlow, gate opened: frame time " + frameTime[0]);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            System.out.println("FrameSignalFlow, after the next frame: frame time " + frameTime[0]);

            font.TypefaceRequest request = new font.TypefaceRequest(new font.GenericFamily("serif"), 700, 0);
            font.TypefaceResult resolved = (font.TypefaceResult) new remote.camera.SwitchingContinuation(null, 12, request).invoke(null);
            util.TypefaceCacheHolder typefaces = new util.TypefaceCacheHolder();
            new remote.camera.SwitchingContinuation(typefaces, 13, request).invoke(resolved);
            System.out.println("SwitchingContinuation 12, 13: generic serif, weight 700 -> " + resolved.getValue()
                    + ", cached: " + (typefaces.getCache().get(request) == resolved));
            remote.camera.CompositionScheduler scheduler = new remote.camera.CompositionScheduler();
            new remote.camera.SwitchingContinuation(scheduler, 2, new IllegalStateException("closed")).invoke(new RuntimeException("failed"));
            System.out.println("SwitchingContinuation 2: " + scheduler.getStateFlow().getValue() + ", cause " + scheduler.getCloseCause()
                    + " suppressing " + java.util.Arrays.toString(scheduler.getCloseCause().getSuppressed()));
        }

        // --- text/locale: locale spans, then SpanAndCardLambda's typeface span, card row and indication ---
        androidx.compose.ui.text.intl.LocaleList locales = new androidx.compose.ui.text.intl.LocaleList(
                new androidx.compose.ui.text.intl.Locale("en-GB"), new androidx.compose.ui.text.intl.Locale("de"));
        Object localeSpan = text.locale.LocaleSpans.INSTANCE.toLocaleSpan(locales);
        System.out.println("locale span: " + ((android.text.style.LocaleSpan) localeSpan).getLocales());
        B0.e_2 paint = new B0.e_2();
        text.locale.LocaleSpans.INSTANCE.applyTextLocales(paint, locales);
        System.out.println("paint locales: " + paint.getTextLocales());

        android.text.SpannableString styled = new android.text.SpannableString("bold text");
        kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> resolver =
                (family, weight, style, synthesis) -> android.graphics.Typeface.DEFAULT_BOLD;
        new text.locale.SpanAndCardLambda(styled, 0, resolver).invoke(new t0.o_2(new y0.k(700), null, null, null), 0, 4);
        w0.b_2 typefaceSpan = styled.getSpans(0, styled.length(), w0.b_2.class)[0];
        System.out.println("typeface span over [" + styled.getSpanStart(typefaceSpan) + ", "
                + styled.getSpanEnd(typefaceSpan) + "): " + typefaceSpan.value);

        H.k0_2 compositionLocals = new H.k0_2();
        compositionLocals.put(n0.L_2.b, androidx.test.core.app.ApplicationProvider.getApplicationContext());
        H.o_2 composer = new H.o_2(new H.d_2(), compositionLocals);
        kotlin.jvm.functions.Function0<Object> onClick = () -> { System.out.println("text button clicked"); return kotlin.Unit.INSTANCE; };
        kotlin.jvm.functions.Function0<Object> onIcon = () -> { System.out.println("icon button clicked"); return kotlin.Unit.INSTANCE; };
        new text.locale.SpanAndCardLambda(onClick, 1, onIcon).invoke(new x.m_2() { }, composer, 0);
        m0.LayoutNode row = (m0.LayoutNode) ((H.d_2) composer.a).root.children.get(0);
        System.out.println("card row: " + row);
        ((F.r_2.TextButton) row.children.get(1)).onClick().invoke();
        ((F.r_2.IconButton) row.children.get(2)).onClick().invoke();
        Object indication = new text.locale.SpanAndCardLambda(null, 2, new w.j()).invoke(T.i_2.b, composer, 0);
        System.out.println("indication: " + indication);
    }
}
