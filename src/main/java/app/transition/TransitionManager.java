/*
 * Starts delayed transitions on a view hierarchy. beginDelayedTransition marks the scene root
 * pending, clones the given or default transition, and pauses transitions already running on that
 * root. It then plays the clone with true and installs a listener for the next pre-draw and for
 * attach-state changes. Running transitions live in a per-thread, weakly held map keyed by scene
 * root. A root already in pendingViews is ignored by later calls.
 */
package app.transition;

import util.MessageFormatter;

import android.view.ViewGroup;

import viewsupport.ViewSupport;

import androidx.collection.ArrayMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public abstract class TransitionManager {
   /**
    * Built in the static block as a sequence of Fade(2), a bounds transition, then Fade(1).
    */
   public static final TransitionSet defaultTransition;
   public static final ThreadLocal runningTransitions;
   public static final ArrayList pendingViews;

   static {
      TransitionSet set = new TransitionSet();
      set.transitions = new ArrayList();
      set.playTogether = true;
      set.started = false;
      set.changeFlags = 0;
      // playTogether was set true just above; this last write wins, so the three children run one
      // after another.
      set.playTogether = false;
      set.addTransition(new Fade(2));
      set.addTransition(new BoundsTransition());
      set.addTransition(new Fade(1));
      defaultTransition = set;
      runningTransitions = new ThreadLocal();
      pendingViews = new ArrayList();
   }

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        ArrayList pending = pendingViews;
        // A second call for a root that is still pending does nothing.
        if (!pending.contains(sceneRoot)) {
            // Reading the field makes sure ViewSupport is initialized.
            WeakHashMap viewMap = ViewSupport.viewMap;
            // A root that has not been laid out returns without being marked pending, so a later
            // call can still start it.
            if (sceneRoot.isLaidOut()) {
                pending.add(sceneRoot);
                if (transition == null) {
                    // Cloning keeps this run from changing the shared default or the caller's
                    // instance.
                    transition = defaultTransition.clone();
                } else {
                    transition = transition.clone();
                }

                ArrayList running = (ArrayList)getRunningTransitions().get(sceneRoot);
                // Transitions already running on this root are paused before the new one plays.
                if (running != null && running.size() > 0) {
                    Iterator iterator = running.iterator();

                    while(iterator.hasNext()) {
                        ((Transition)iterator.next()).pause(sceneRoot);
                    }
                }

                if (transition != null) {
                    transition.playTransition(sceneRoot, true);
                }

                // The object stored under this tag goes to MessageFormatter.release, then the tag
                // is cleared so it is not released twice.
                MessageFormatter.release(sceneRoot.getTag(2131231167));
                sceneRoot.setTag(2131231167, (Object)null);
                if (transition != null) {
                    // One listener object serves both registrations and holds the transition and
                    // root it will act on.
                    MultiListener listener = new MultiListener();
                    listener.transition = transition;
                    listener.sceneRoot = sceneRoot;
                    sceneRoot.addOnAttachStateChangeListener(listener);
                    sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
                }
            }
        }

    }

   /**
    * The cache is per thread and held only weakly. Once it is collected, a new empty ArrayMap replaces
    * it and earlier entries are gone.
    */
   public static ArrayMap getRunningTransitions() {
      ThreadLocal local = runningTransitions;
      WeakReference reference = (WeakReference)local.get();
      if (reference != null) {
         ArrayMap cached = (ArrayMap)reference.get();
         if (cached != null) {
            return cached;
         }
      }

      // The new map is stored before it is returned, so later calls on this thread reuse it while
      // it stays reachable.
      ArrayMap created = new ArrayMap();
      local.set(new WeakReference(created));
      return created;
   }

}
