package lifecycle.savedstate;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.deviceaction.LogTag;

import remote.camera.StateHolder;

/**
 * Kind 0 only checks that eventHandler is non-null. Other kinds log the event and pass it to the
 * function held by the StateHolder handler.
 */
public final class LifecycleEventForwarder implements LifecycleEventObserver {
    public final int kind;
    public final Object eventHandler;

    public LifecycleEventForwarder(int kind, Object eventHandler) {
        this.kind = kind;
        this.eventHandler = eventHandler;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((SavedStateRegistry) this.eventHandler, "this$0");
                break;
            default:
                StateHolder handler = (StateHolder) this.eventHandler;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, "$eventHandler");
                // Only the log line is gated by LogTag.logThreshold. The event is always forwarded.
                String tag = LogTag.tag();
                if (LogTag.logThreshold <= 10) {
                    Log.d(tag, "Life Cycle Attached to: " + lifecycleOwner.getClass().getSimpleName() + ", Event: " + event);
                }
                ((kotlin.jvm.functions.Function1) handler.getValue()).invoke(event);
                break;
        }
    }
}
