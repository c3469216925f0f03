/*
 * Delivers a Long signal to a collector in one of two ways, chosen by the constructor used. The
 * first way waits until a per-instance ResumeGate is open and then delegates to another
 * SignalSource. The second way runs the collector on the next Choreographer frame. In that case
 * the frame callback is either queued on a UiDispatcher that drives the same Choreographer or
 * posted straight to the Choreographer. Each suspension registers a SwitchingContinuation
 * cancellation handler (kinds 1, 8 or 9) that removes the parked waiter or callback.
 */
package remote.camera

import android.view.Choreographer
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import platform.UiDispatcher

class FrameSignalFlow : SignalSource {
    /**
     * 0 is set by the SignalSource constructor and 1 by the Choreographer constructor; collect
     * sends every non-zero value down the frame path.
     */
    val kind: Int
    val source: Any?
    val state: Any?

    constructor(source: SignalSource) {
        this.kind = 0
        this.source = source
        // Each forwarding instance owns a fresh gate, so its waiters are never shared with another
        // instance.
        this.state = ResumeGate()
    }

    constructor(source: Choreographer, state: UiDispatcher?) {
        this.kind = 1
        this.source = source
        // state may be null; awaitFrame then looks for a UiDispatcher in the caller's coroutine
        // context instead.
        this.state = state
    }

    override suspend fun <R> collect(collector: (Long) -> R): R {
        return when (kind) {
            0 -> collectFromUpstream(collector)
            else -> awaitFrame(collector)
        }
    }

    /** Waits until the gate is open, then forwards to the wrapped source. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <R> collectFromUpstream(collector: (Long) -> R): R {
        val state = this.state as ResumeGate
        // Fast path: when the gate is already open, no suspension or handler registration happens.
        val open = synchronized(state.lock) { state.isOpen }
        if (!open) {
            suspendCancellableCoroutine<Unit> { scheduled ->
                // The gate may have opened since the check above; then the waiter goes on at once.
                synchronized(state.lock) {
                    if (state.isOpen) scheduled.resume(Unit) else state.awaiters.add(scheduled)
                }
                // Registered on every suspension, including one resumed at once; on cancellation
                // it removes this continuation from the gate's awaiters under the same lock.
                scheduled.invokeOnCancellation(SwitchingContinuation(state, 1, scheduled) as (Throwable?) -> Unit)
            }
        }
        // Reached only once the gate was seen open; the upstream collect's result becomes this
        // call's result.
        return (source as SignalSource).collect(collector)
    }

    /**
     * Runs [collector] on the next frame; goes through the UI dispatcher when it drives
     * the same Choreographer, otherwise posts to the Choreographer directly.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <R> awaitFrame(collector: (Long) -> R): R {
        // An explicit dispatcher passed to the constructor wins over one found in the context.
        val dispatcher = state as UiDispatcher? ?: coroutineContext[ContinuationInterceptor] as? UiDispatcher
        return suspendCancellableCoroutine { scheduled ->
            val callback = FrameResumeCallback(scheduled, this, collector)
            // The shared path is used only when the dispatcher drives this exact Choreographer; a
            // dispatcher bound to another Choreographer falls through to a direct post.
            if (dispatcher != null && dispatcher.choreographer == source as Choreographer) {
                synchronized(dispatcher.lock) {
                    dispatcher.frameCallbacks.add(callback)
                    // The flag means at most one dispatchCallback is posted however many callbacks
                    // are queued before the frame.
                    if (!dispatcher.frameScheduled) {
                        dispatcher.frameScheduled = true
                        dispatcher.choreographer.postFrameCallback(dispatcher.dispatchCallback)
                    }
                }
                scheduled.invokeOnCancellation(SwitchingContinuation(dispatcher, 8, callback) as (Throwable?) -> Unit)
            } else {
                (source as Choreographer).postFrameCallback(callback)
                scheduled.invokeOnCancellation(SwitchingContinuation(this, 9, callback) as (Throwable?) -> Unit)
            }
        }
    }
}
