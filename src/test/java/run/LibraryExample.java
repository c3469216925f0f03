/*
 * Runs the library pieces one after another under Robolectric and prints what each gives back,
 * without asserting on it. run calls three static groups in a fixed order. The groups share only
 * the application context and Robolectric's main looper, whose queued work runs only where a group
 * idles it. The first group uses plain objects. The second drives a real activity with views,
 * touch events and lifecycle changes. The third collects frame signals in a coroutine, then builds
 * spans and a card row through the H.o_2 composer.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.LocaleSpan;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.intl.Locale;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.platform.AndroidTextPaint;
import androidx.customview.widget.ViewDragHelper;
import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ApplicationProvider;

import app.collect.ListView;
import app.collect.SubList;
import app.constraints.ConstraintChangeReceiver;
import app.swipe.SwipeDismissCallback;
import app.transition.Fade;
import app.transition.OverlayTransitionListener;
import app.transition.TransitionManager;

import collection.SafeIterableMap;

import com.google.android.material.behavior.SwipeDismissBehavior;

import font.GenericFamily;
import font.TypefaceRequest;
import font.TypefaceResult;

import java.time.Duration;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.collections.AbstractList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import lifecycle.savedstate.LifecycleEventForwarder;
import lifecycle.savedstate.SavedStateHandlesProvider;
import lifecycle.savedstate.SavedStateProvider;
import lifecycle.savedstate.SavedStateRegistry;
import lifecycle.savedstate.SavedStateRestorer;

import m0.LayoutNode;

import ops.CountOperation;
import ops.Operation;
import ops.OperationRunner;
import ops.ValueOperation;
import ops.ViewOffsetState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import remote.camera.CameraCallback;
import remote.camera.CameraListener;
import remote.camera.CompositionScheduler;
import remote.camera.FrameSignalFlow;
import remote.camera.MutableStateHolder;
import remote.camera.RemoteCameraSession;
import remote.camera.ResumeGate;
import remote.camera.SwitchingContinuation;

import text.locale.LocaleSpans;
import text.locale.SpanAndCardLambda;

import ui.selection.SelectionDefaults;
import ui.selection.SelectionStyles;

import util.TypefaceCacheHolder;

/**
 * The README's library example: a caller's use of each library piece, printing what it gives.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        // An exception from any group ends run there, so the later groups print nothing.
        collectConstraintsOpsSelection();
        transitionSwipeSavedState();
        localeAndCamera();
    }

    static void collectConstraintsOpsSelection() throws Exception {
        // Letters is a fixed five-item list; get cuts one character out of "abcde", so an index
        // outside 0 to 4 throws from substring.
        final class Letters extends AbstractList implements ListView {
            public int getSize() { return 5; }
            public Object get(int index) { return "abcde".substring(index, index + 1); }
        }
        // The bounds are half-open, as the printed label says, so [1, 4) spans three of the five
        // letters; the nested subList is called on the window, not on Letters.
        SubList window = new SubList(new Letters(), 1, 4);
        System.out.println("SubList [1, 4): size " + window.size() + " " + window + ", nested [1, 3): " + window.subList(1, 3));

        Application app = ApplicationProvider.getApplicationContext();
        // The anonymous receiver gets ACTION_BATTERY_OKAY. Robolectric's shadow records a service
        // started from it rather than running it, and getNextStartedService returns that intent,
        // so if none was started the next line fails on null.
        new ConstraintChangeReceiver() { }.onReceive(app, new Intent(Intent.ACTION_BATTERY_OKAY));
        Intent started = shadowOf(app).getNextStartedService();
        System.out.println("ConstraintChangeReceiver started " + started.getComponent().getShortClassName() + " " + started.getAction());

        // advance counts up and getCurrent reports the count as text such as "frame 0", so the
        // session's position shows in its value.
        final class Frames implements RemoteCameraSession {
            int frame;
            public void advance() { frame++; }
            public Object getCurrent() { return "frame " + frame; }
        }
        // The interpreter's arrays are filled by hand: two operations, one int argument and two
        // object arguments. These line up with the single int parameter of CountOperation and the
        // two object parameters of ValueOperation that are printed after the run.
        OperationRunner runner = new OperationRunner();
        runner.interpreter.operations = new Operation[] {CountOperation.INSTANCE, ValueOperation.INSTANCE};
        runner.interpreter.intArgs = new int[] {3};
        // The block prints the two values it is called with, which shows when ValueOperation
        // invokes it.
        runner.interpreter.objectArgs = new Object[] {"shutter", (Function2) (item, value) -> {
            System.out.println("ValueOperation block(" + item + ", " + value + ")");
            return Unit.INSTANCE;
        }};
        runner.run(new Frames(), new CameraCallback() { }, new CameraListener() { });
        System.out.println(CountOperation.INSTANCE + "(" + CountOperation.INSTANCE.intParameterName(0) + "), "
                + ValueOperation.INSTANCE + "(" + ValueOperation.INSTANCE.objectParameterName(0) + ", " + ValueOperation.INSTANCE.objectParameterName(1) + ")");
        View view = new View(app);
        // The view gets left 0, top 50 and a 100 by 100 size before ViewOffsetState wraps it.
        view.layout(0, 50, 100, 150);
        ViewOffsetState offsets = new ViewOffsetState(view);
        // The offsets go straight into the state's fields (top 10, target top 20, left 5);
        // applyOffsets then moves the view, and the printed left and top show the result.
        offsets.topOffset = 10;
        offsets.targetTop = 20;
        offsets.leftOffset = 5;
        offsets.applyOffsets();
        System.out.println("ViewOffsetState.applyOffsets: left " + view.getLeft() + ", top " + view.getTop());

        System.out.println(SelectionDefaults.DEFAULT_COLORS);
        System.out.println("suppliers: " + SelectionStyles.DEFAULT_STYLE.defaultFactory.invoke() + ", "
                + SelectionDefaults.DEFAULT_STYLE_HOLDER.defaultFactory.invoke());
    }

    static void transitionSwipeSavedState() throws Exception {
        var controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        ComponentActivity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        View card = new View(activity);
        root.addView(card, new FrameLayout.LayoutParams(200, 50));
        activity.setContentView(root);
        // Idling runs the main-thread work queued so far, such as the layout pass after
        // setContentView, before the transition and drag use the views.
        shadowOf(Looper.getMainLooper()).idle();

        View badge = new View(activity);
        Fade fade = new Fade(1);
        // The badge's parent is printed before and after the pre-draw, to show whether the badge
        // still sits in the overlay.
        fade.addListener(new OverlayTransitionListener(fade, root, badge, card));
        TransitionManager.beginDelayedTransition(root, fade);
        System.out.println("transition begun: badge in overlay " + (badge.getParent() != null));
        // Dispatching pre-draw by hand runs the listeners on the root's view tree observer without
        // waiting for a real frame.
        root.getViewTreeObserver().dispatchOnPreDraw();
        System.out.println("transition ended: badge in overlay " + (badge.getParent() != null));

        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.viewDragHelper = ViewDragHelper.create(root, new SwipeDismissCallback(behavior));
        long time = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 150}}) {
            // The arguments are evaluated left to right, so each event's down time is the old time
            // and its event time is 1000 later. Down, move and up at x 10, 150 and 150 (y 10)
            // therefore come 1000 ms apart.
            behavior.viewDragHelper.processTouchEvent(MotionEvent.obtain(time, time += 1000, step[0], step[1], 10, 0));
            System.out.println("swipe: left " + card.getLeft() + ", alpha " + card.getAlpha());
        }
        // Advancing the main looper by one second lets any settle animation posted during the drag
        // run before the final left is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("swipe settled: left " + card.getLeft());

        SavedStateRegistry registry = new SavedStateRegistry();
        // The registry is assembled by hand: an empty provider map, one provider under "counter",
        // and a restored bundle holding the handles bundle (count 3) under the
        // SavedStateHandlesProvider key. isRestored is also set to true.
        registry.providers = new SafeIterableMap();
        registry.registerSavedStateProvider("counter", new SavedStateProvider() {});
        Bundle handles = new Bundle();
        handles.putInt("count", 3);
        registry.restoredState = new Bundle();
        ((Bundle) registry.restoredState).putBundle("androidx.lifecycle.internal.SavedStateHandlesProvider", handles);
        registry.isRestored = true;
        SavedStateHandlesProvider provider = new SavedStateHandlesProvider(registry, () -> "handles model");
        Function1<Lifecycle.Event, Unit> print = event -> {
            System.out.println("lifecycle event " + event);
            return Unit.INSTANCE;
        };
        // The observers are added while the activity is resumed, so androidx's lifecycle registry
        // first brings them through create, start and resume. pause and stop then deliver ON_PAUSE
        // and ON_STOP.
        activity.getLifecycle().addObserver(new SavedStateRestorer(2, provider));
        activity.getLifecycle().addObserver(new LifecycleEventForwarder(1, new MutableStateHolder(print)));
        controller.pause().stop();
        // A printed 3 shows that the handles bundle put into the registry reached the provider.
        System.out.println("restored count " + provider.restoredState.getInt("count"));
    }

    static void localeAndCamera() throws Exception {
        { // remote.camera (job 18): FrameSignalFlow and SwitchingContinuation
            Choreographer choreographer = Choreographer.getInstance();
            FrameSignalFlow frames = new FrameSignalFlow(new FrameSignalFlow(choreographer, null));
            // A one-element array lets the lambda write the latest frame time, since a lambda can
            // only capture effectively final locals.
            long[] frameTime = {0};
            // The unconfined dispatcher starts the coroutine on the calling thread, so collection
            // is already running before the looper is idled.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(),
                    CoroutineStart.DEFAULT, (scope, continuation) -> frames.collect(time -> {
                        frameTime[0] = time;
                        return Unit.INSTANCE;
                    }, continuation));
            // Advancing 50 ms lets Robolectric deliver Choreographer frames. The three prints read
            // frameTime with the gate closed, just after opening it, and after one more frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            System.out.println("FrameSignalFlow, gate closed, after a frame: frame time " + frameTime[0]);
            ((ResumeGate) frames.getState()).open();
            System.out.println("FrameSignalFlow, gate opened: frame time " + frameTime[0]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            System.out.println("FrameSignalFlow, after the next frame: frame time " + frameTime[0]);

            TypefaceRequest request = new TypefaceRequest(new GenericFamily("serif"), 700, 0);
            // Kind 12 with no receiver is invoked on null and returns the result for a serif,
            // weight 700, style 0 request. Kind 13 is then invoked with that result and an empty
            // cache holder, and the print checks by identity that the cache maps the request to
            // it.
            TypefaceResult resolved = (TypefaceResult) new SwitchingContinuation(null, 12, request).invoke(null);
            TypefaceCacheHolder typefaces = new TypefaceCacheHolder();
            new SwitchingContinuation(typefaces, 13, request).invoke(resolved);
            System.out.println("SwitchingContinuation 12, 13: generic serif, weight 700 -> " + resolved.getValue()
                    + ", cached: " + (typefaces.getCache().get(request) == resolved));
            CompositionScheduler scheduler = new CompositionScheduler();
            // Kind 2 gets the scheduler and a "closed" exception and is invoked with a "failed"
            // one; the print shows the scheduler's state, its close cause and that cause's
            // suppressed exceptions.
            new SwitchingContinuation(scheduler, 2, new IllegalStateException("closed")).invoke(new RuntimeException("failed"));
            System.out.println("SwitchingContinuation 2: " + scheduler.getStateFlow().getValue() + ", cause " + scheduler.getCloseCause()
                    + " suppressing " + Arrays.toString(scheduler.getCloseCause().getSuppressed()));
        }

        // --- text/locale: locale spans, then SpanAndCardLambda's typeface span, card row and indication ---
        LocaleList locales = new LocaleList(new Locale("en-GB"), new Locale("de"));
        // toLocaleSpan returns Object, so its result is cast to the platform LocaleSpan to read
        // the locales.
        Object localeSpan = LocaleSpans.INSTANCE.toLocaleSpan(locales);
        System.out.println("locale span: " + ((LocaleSpan) localeSpan).getLocales());
        AndroidTextPaint paint = new AndroidTextPaint();
        LocaleSpans.INSTANCE.applyTextLocales(paint, locales);
        System.out.println("paint locales: " + paint.getTextLocales());

        SpannableString styled = new SpannableString("bold text");
        Function4<Object, Object, Object, Object, Object> resolver =
                (family, weight, style, synthesis) -> Typeface.DEFAULT_BOLD;
        // The resolver returns DEFAULT_BOLD whatever it is asked, and kind 0 spans characters 0 to
        // 4, the word "bold". That is the only typeface span, so the lookup takes index 0.
        new SpanAndCardLambda(styled, 0, resolver).invoke(new t0.o_2(new y0.k(700), null, null, null), 0, 4);
        w0.b_2 typefaceSpan = styled.getSpans(0, styled.length(), w0.b_2.class)[0];
        System.out.println("typeface span over [" + styled.getSpanStart(typefaceSpan) + ", "
                + styled.getSpanEnd(typefaceSpan) + "): " + typefaceSpan.value);

        // The composer keeps this locals map and answers lookups from it, so the context must be
        // in place before the composer is built.
        H.k0_2 compositionLocals = new H.k0_2();
        compositionLocals.put(n0.L_2.b, ApplicationProvider.getApplicationContext());
        // A new composer starts with L true, so the first invoke inserts nodes instead of reading
        // remembered ones.
        H.o_2 composer = new H.o_2(new H.d_2(), compositionLocals);
        Function0<Object> onClick = () -> { System.out.println("text button clicked"); return Unit.INSTANCE; };
        Function0<Object> onIcon = () -> { System.out.println("icon button clicked"); return Unit.INSTANCE; };
        new SpanAndCardLambda(onClick, 1, onIcon).invoke(new x.m_2() { }, composer, 0);
        // The row is the first child under the applier's root. Its children at 1 and 2 are the two
        // buttons, whose click actions are called to show that each carries its own function.
        LayoutNode row = (LayoutNode) ((H.d_2) composer.a).root.children.get(0);
        System.out.println("card row: " + row);
        ((F.r_2.TextButton) row.children.get(1)).onClick().invoke();
        ((F.r_2.IconButton) row.children.get(2)).onClick().invoke();
        // Kind 2 gets no factory and a new w.j, and returns what it builds through the same
        // composer.
        Object indication = new SpanAndCardLambda(null, 2, new w.j()).invoke(Modifier.Companion, composer, 0);
        System.out.println("indication: " + indication);
    }
}
