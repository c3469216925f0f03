/*
 * One lifecycle observer class whose behaviour is chosen by kind. Kind 0 waits for ON_CREATE,
 * detaches itself and reads the class names stored under the Restarter key in order to recreate
 * them. Kind 2 detaches on ON_CREATE and merges the provider's held state with state consumed from
 * the registry. The default kind cancels pending input events on the fragment's view at ON_STOP.
 * Kinds 0 and 2 need the registry already restored, since consumeRestoredStateForKey throws
 * otherwise.
 */
package lifecycle.savedstate;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

public final class SavedStateRestorer implements LifecycleEventObserver {
    /**
     * Selects the branch in onStateChanged; owner's runtime type must match that branch, because
     * each branch casts owner.
     */
    public final int kind;
    public final Object owner;

    public SavedStateRestorer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Always uses kind 0, the restart path, and requires a non-null owner.
     */
    public SavedStateRestorer(SavedStateRegistryOwner owner) {
        kind = 0;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.kind) {
            case 0: {
                SavedStateRegistryOwner owner = (SavedStateRegistryOwner) this.owner;
                // Any other first event is an assertion failure, so this observer must be added
                // before ON_CREATE is dispatched.
                if (event != Lifecycle.Event.ON_CREATE) {
                    throw new AssertionError("Next event must be ON_CREATE");
                }
                // Removed before the restore work, so it does not run again even if a later step
                // throws.
                source.getLifecycle().removeObserver(this);
                Bundle bundle = owner.b().consumeRestoredStateForKey("androidx.savedstate.Restarter");
                // With no stored bundle, no classes were scheduled for recreation.
                if (bundle == null) {
                    return;
                }
                List<String> classes = bundle.getStringArrayList("classes_to_restore");
                if (classes == null) {
                    throw new IllegalStateException("Bundle with restored state for the component \"androidx.savedstate.Restarter\" must contain list of strings by the key \"classes_to_restore\"");
                }
                // Every path below throws, so at most the first class is processed.
                for (String className : classes) {
                    try {
                        // Loads the class without initializing it and requires a subclass of
                        // AutoRecreated; any other type makes asSubclass throw ClassCastException.
                        Class recreatedClass = Class.forName(className, false, SavedStateRestorer.class.getClassLoader()).asSubclass(AutoRecreated.class);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recreatedClass, "{\n                Class.\u2026class.java)\n            }");
                        try {
                            // Needs a no-argument constructor; a missing one becomes the
                            // IllegalStateException below.
                            Constructor constructor = recreatedClass.getDeclaredConstructor(null);
                            // Lets a non-public constructor be called.
                            constructor.setAccessible(true);
                            try {
                                Object object = constructor.newInstance(null);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(object, "{\n                constr\u2026wInstance()\n            }");
                                util.MessageFormatter.checkInstance(object);
                                throw null;
                            } catch (Exception e) {
                                // Any failure while creating or checking the instance is wrapped
                                // together with the class name.
                                throw new RuntimeException("Failed to instantiate ".concat(className), e);
                            }
                        } catch (NoSuchMethodException e2) {
                            String simpleName = String.valueOf(recreatedClass.getSimpleName());
                            throw new IllegalStateException("Class ".concat(simpleName) + " must have default constructor in order to be automatically recreated", e2);
                        }
                    } catch (ClassNotFoundException e3) {
                        throw new RuntimeException(util.MessageFormatter.concat("Class ", className, " wasn't found"), e3);
                    }
                }
                return;
            }
            case 1:
                new HashMap();
                androidx.lifecycle.GeneratedAdapter[] generatedAdapters = (androidx.lifecycle.GeneratedAdapter[]) this.owner;
                if (generatedAdapters.length > 0) {
                    androidx.lifecycle.GeneratedAdapter adapter = generatedAdapters[0];
                    throw null;
                }
                if (generatedAdapters.length > 0) {
                    androidx.lifecycle.GeneratedAdapter adapter = generatedAdapters[0];
                    throw null;
                }
                return;
            case 2: {
                SavedStateHandlesProvider provider = (SavedStateHandlesProvider) this.owner;
                // Same ordering rule as kind 0, but the message names the event that arrived.
                if (event != Lifecycle.Event.ON_CREATE) {
                    throw new IllegalStateException(("Next event must be ON_CREATE, it was " + event).toString());
                }
                source.getLifecycle().removeObserver(this);
                // After the first merge this returns at once; the observer is already removed
                // above.
                if (provider.restored) {
                    return;
                }
                Bundle restored = provider.savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider");
                // Builds a fresh bundle from the previously held entries first and the registry
                // entries second, so a key present in both takes the registry value. Example:
                // previous {x=1} and restored {x=2, y=3} give {x=2, y=3}.
                Bundle snapshot = new Bundle();
                Bundle previous = provider.restoredState;
                if (previous != null) {
                    snapshot.putAll(previous);
                }
                if (restored != null) {
                    snapshot.putAll(restored);
                }
                provider.restoredState = snapshot;
                // Marked done before reading viewModel, so later ON_CREATE events skip the merge.
                provider.restored = true;
                // Reads viewModel's value only after the merged state is stored on the provider.
                provider.viewModel.getValue();
                return;
            }
            default:
                Fragment fragment = (Fragment) this.owner;
                // Only ON_STOP acts, and a fragment without a view is skipped.
                if (event == Lifecycle.Event.ON_STOP) {
                    View view = fragment.getView();
                    if (view != null) {
                        view.cancelPendingInputEvents();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
