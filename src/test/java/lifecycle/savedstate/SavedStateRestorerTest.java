/*
 * Checks under Robolectric how saved-state restorer observers react to lifecycle events. An Owner
 * holds a hand-filled SavedStateRegistry with a preset restored Bundle, and SavedStateRestorer and
 * LifecycleEventForwarder observers attach to its LifecycleRegistry, which moves them through
 * events as its state changes. The first test runs one create-start-stop pass and checks merged
 * state, forwarded events, cancelled view input and the observers left. The second covers the
 * registry's register and consume rules and the two ViewLookup functions. The third covers events
 * out of order and classes that cannot be recreated.
 */
package lifecycle.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import collection.SafeIterableMap;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remote.camera.MutableStateHolder;

@RunWith(RobolectricTestRunner.class)
public class SavedStateRestorerTest {
    /**
     * Sets the registry's fields directly instead of restoring through it, and marks it restored
     * so consumeRestoredStateForKey works at once; the second test clears that flag to reach the
     * failing path.
     */
    static final class Owner implements LifecycleOwner, SavedStateRegistryOwner {
        /**
         * createUnsafe skips LifecycleRegistry's main-thread checks, so tests can move the state
         * from the test thread.
         */
        final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(this);
        final SavedStateRegistry registry = new SavedStateRegistry();

        Owner(Bundle restored) {
            // An empty map so registerSavedStateProvider has somewhere to add entries; the second
            // test casts this field back to SafeIterableMap to read them.
            registry.providers = new SafeIterableMap();
            registry.restoredState = restored;
            registry.isRestored = true;
        }

        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        /**
         * The registry getter for SavedStateRegistryOwner, returning the same registry the tests
         * inspect through the field.
         */
        public SavedStateRegistry b() {
            return registry;
        }
    }

    /**
     * Only has a one-int constructor, so recreating it fails with the default-constructor message
     * checked in the third test.
     */
    public static final class NeedsArgument implements AutoRecreated {
        public NeedsArgument(int value) {
        }
    }

    private static Bundle bundle(String key, Bundle value) {
        Bundle bundle = new Bundle();
        bundle.putBundle(key, value);
        return bundle;
    }

    @Test
    public void lifecycleRestoresForwardsAndCancelsInput() {
        Bundle handles = new Bundle();
        handles.putString("k", "restored");
        // The restored state nests the handles bundle under the provider's key, with k set to
        // "restored".
        Owner owner = new Owner(bundle("androidx.lifecycle.internal.SavedStateHandlesProvider", handles));
        SavedStateHandlesProvider provider = new SavedStateHandlesProvider(owner.registry, () -> "model");
        // The provider already holds k and m; after the run k reads "restored" and m keeps "held",
        // so restored entries overwrite matching keys and leave the rest.
        provider.restoredState = new Bundle();
        provider.restoredState.putString("k", "held");
        provider.restoredState.putString("m", "held");
        List<Object> events = new ArrayList<>();
        boolean[] cancelled = new boolean[1];
        View view = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public void onCancelPendingInputEvents() {
                super.onCancelPendingInputEvents();
                cancelled[0] = true;
            }
        };
        Fragment fragment = new Fragment() {
            @Override
            public View getView() {
                return view;
            }
        };
        // The owner is still INITIALIZED here, so adding the four observers dispatches nothing;
        // the order of adding fixes their dispatch order.
        owner.lifecycle.addObserver(new SavedStateRestorer(owner));
        owner.lifecycle.addObserver(new SavedStateRestorer(2, provider));
        owner.lifecycle.addObserver(new LifecycleEventForwarder(1, new MutableStateHolder((Function1<Object, Unit>) event -> {
            events.add(event);
            return Unit.INSTANCE;
        })));
        owner.lifecycle.addObserver(new SavedStateRestorer(3, fragment));

        // Moving to STARTED dispatches ON_CREATE then ON_START to each observer; ON_STOP then
        // drops it back to CREATED, giving the three forwarded events.
        owner.lifecycle.setCurrentState(Lifecycle.State.STARTED);
        owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);

        assertEquals("restored", provider.restoredState.getString("k"));
        assertEquals("held", provider.restoredState.getString("m"));
        assertTrue(provider.restored);
        // The registry's restored bundle is gone after the pass, so the restore step consumed it.
        assertNull(owner.registry.restoredState);
        assertEquals(List.of(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_STOP), events);
        assertTrue(cancelled[0]);
        // Four observers were added and only two remain, so two removed themselves during the
        // pass.
        assertEquals(2, owner.lifecycle.getObserverCount());
    }

    @Test
    public void registerConsumeAndViewLookupRules() {
        // The restored bundle holds an empty Bundle under "a": the first consume returns it, the
        // second gets null because the entry was taken.
        Owner owner = new Owner(bundle("a", new Bundle()));
        SavedStateRegistry registry = owner.registry;
        SavedStateProvider first = new SavedStateProvider() {};
        registry.registerSavedStateProvider("a", first);
        // A second provider under the same key is rejected and the first one stays in the map.
        assertThrows(IllegalArgumentException.class, () -> registry.registerSavedStateProvider("a", new SavedStateProvider() {}));
        assertSame(first, ((SafeIterableMap) registry.providers).get("a").value);
        assertTrue(registry.consumeRestoredStateForKey("a").isEmpty());
        assertNull(registry.consumeRestoredStateForKey("a"));
        // With the restored flag cleared, consuming throws IllegalStateException instead of
        // returning null.
        registry.isRestored = false;
        assertThrows(IllegalStateException.class, () -> registry.consumeRestoredStateForKey("a"));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        parent.addView(child);
        // VIEW_OWNER reads this tag from the view it is given; the child has no tag and gets null,
        // so the lookup does not climb to the parent.
        parent.setTag(2131231181, owner);
        assertSame(parent, ViewLookup.PARENT_VIEW.invoke(child));
        assertNull(ViewLookup.PARENT_VIEW.invoke(parent));
        assertSame(owner, ViewLookup.VIEW_OWNER.invoke(parent));
        assertNull(ViewLookup.VIEW_OWNER.invoke(child));
    }

    @Test
    public void needsOnCreateFirstAndRecreatableClasses() {
        Owner owner = new Owner(null);
        // ON_START before any ON_CREATE fails with an AssertionError.
        assertThrows(AssertionError.class, () -> new SavedStateRestorer(owner).onStateChanged(owner, Lifecycle.Event.ON_START));
        SavedStateHandlesProvider provider = new SavedStateHandlesProvider(owner.registry, () -> "model");
        // The provider restorer rejects ON_RESUME with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new SavedStateRestorer(2, provider).onStateChanged(owner, Lifecycle.Event.ON_RESUME));
        List<String> messages = new ArrayList<>();
        // Each round starts an owner whose restored state lists one class to recreate; reaching
        // CREATED dispatches ON_CREATE, which tries to build the class and throws, and the message
        // is kept.
        for (String name : new String[] {"no.such.Recreated", NeedsArgument.class.getName()}) {
            Bundle classes = new Bundle();
            classes.putStringArrayList("classes_to_restore", new ArrayList<>(List.of(name)));
            Owner restarted = new Owner(bundle("androidx.savedstate.Restarter", classes));
            restarted.lifecycle.addObserver(new SavedStateRestorer(restarted));
            messages.add(assertThrows(RuntimeException.class,
                    () -> restarted.lifecycle.setCurrentState(Lifecycle.State.CREATED)).getMessage());
        }
        assertEquals(List.of("Class no.such.Recreated wasn't found",
                "Class NeedsArgument must have default constructor in order to be automatically recreated"), messages);
    }
}
