// Stand-in for Compose's AndroidUiDispatcher: dispatches on the handler, and runs the frame
// callbacks collected since the last frame from one Choreographer callback.
package platform

import android.os.Handler
import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class UiDispatcher(val choreographer: Choreographer, val handler: Handler) : CoroutineDispatcher() {
    val lock = Any()
    val frameCallbacks = mutableListOf<Choreographer.FrameCallback>()
    var frameScheduled = false
    val dispatchCallback = Choreographer.FrameCallback { frameTimeNanos ->
        val callbacks = synchronized(lock) {
            frameScheduled = false
            frameCallbacks.toList().also { frameCallbacks.clear() }
        }
        callbacks.forEach { it.doFrame(frameTimeNanos) }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
