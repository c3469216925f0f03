package lifecycle.savedstate;

import H.O0_2;

import android.util.Log;

import androidx.lifecycle.l_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.r_2;

import app.deviceaction.LogTag;

/**
 * Kind 0 only checks that eventHandler is non-null. Other kinds log the event and pass it to the
 * function held by the O0_2 handler.
 */
public final class LifecycleEventForwarder implements p_2 {
    public final int kind;
    public final Object eventHandler;

    public LifecycleEventForwarder(int kind, Object eventHandler) {
        this.kind = kind;
        this.eventHandler = eventHandler;
    }

    @Override
    public final void d(r_2 lifecycleOwner, l_2 event) {
        switch (this.kind) {
            case 0:
                i3.Intrinsics.e((SavedStateRegistry) this.eventHandler, "this$0");
                break;
            default:
                O0_2 handler = (O0_2) this.eventHandler;
                i3.Intrinsics.e(handler, "$eventHandler");
                // Only the log line is gated by LogTag.logThreshold. The event is always forwarded.
                String tag = LogTag.tag();
                if (LogTag.logThreshold <= 10) {
                    Log.d(tag, "Life Cycle Attached to: " + lifecycleOwner.getClass().getSimpleName() + ", Event: " + event);
                }
                ((h3.Function1) handler.getValue()).m(event);
                break;
        }
    }
}
