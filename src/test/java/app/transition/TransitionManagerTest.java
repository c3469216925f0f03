/*
 * Tests the delayed transition entry point: it pauses transitions already running on the root, and
 * plays the given transition, after which the overlay has a parent until the next pre-draw. It
 * also skips roots that are pending or not laid out. The last test checks TransitionValues
 * equality and text.
 */
package app.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransitionManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private FrameLayout root(boolean laidOut) {
        FrameLayout root = new FrameLayout(context);
        if (laidOut) {
            // Gives the root a size and marks it as laid out; without this call it counts as not
            // laid out.
            root.layout(0, 0, 100, 100);
        }
        return root;
    }

    @Test
    public void playsACloneAndPausesRunningOnes() {
        FrameLayout root = root(true);
        View overlay = new View(context);
        Fade fade = new Fade(1);
        fade.addListener(new OverlayTransitionListener(fade, root, overlay, new View(context)));
        Transition running = new Fade(2);
        // Registers a transition as already running on this root so the call can pause it.
        TransitionManager.getRunningTransitions().put(root, new ArrayList(List.of(running)));

        TransitionManager.beginDelayedTransition(root, fade);

        assertTrue(running.paused);
        assertNotNull(overlay.getParent());
        assertTrue(TransitionManager.pendingViews.contains(root));
        // The pre-draw ends the pending state and removes the overlay again.
        root.getViewTreeObserver().dispatchOnPreDraw();
        assertNull(overlay.getParent());
        assertFalse(TransitionManager.pendingViews.contains(root));
        // The original fade keeps only its own listener, which fits a clone being played rather
        // than the fade itself.
        assertEquals(1, fade.listeners.size());
    }

    @Test
    public void pendingOrNotLaidOutRootIsLeftAlone() {
        FrameLayout pending = root(true);
        // Leaves this root pending, since no pre-draw follows, so the next call on it is ignored.
        TransitionManager.beginDelayedTransition(pending, null);
        for (FrameLayout root : new FrameLayout[] {pending, root(false)}) {
            View overlay = new View(context);
            Fade fade = new Fade(1);
            fade.addListener(new OverlayTransitionListener(fade, root, overlay, overlay));
            TransitionManager.beginDelayedTransition(root, fade);
            assertNull(overlay.getParent());
        }
    }

    @Test
    public void overlayViewWithAParentStaysPut() {
        FrameLayout owner = new FrameLayout(context);
        FrameLayout root = root(true);
        View overlay = new View(context);
        owner.addView(overlay);
        Fade fade = new Fade(1);
        fade.addListener(new OverlayTransitionListener(fade, root, overlay, overlay));
        TransitionManager.beginDelayedTransition(root, fade);
        // An overlay view that already has a parent is not moved.
        assertSame(owner, overlay.getParent());
    }

    @Test
    public void transitionValuesEqualityAndText() {
        View view = new View(context);
        TransitionValues a = new TransitionValues(view);
        TransitionValues b = new TransitionValues(view);
        a.values.put("alpha", 1f);
        b.values.put("alpha", 1f);
        // Only b has a transition, yet the two stay equal, so the transition list is not part of
        // equality or the hash.
        b.transitions.add(new Fade(1));
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new TransitionValues(new View(context)));
        // The text is the identity header, then the view line, then each value indented.
        assertEquals("TransitionValues@" + Integer.toHexString(a.hashCode()) + ":\n    view = " + view
                + "\n    values:    alpha: 1.0\n", a.toString());
    }
}
