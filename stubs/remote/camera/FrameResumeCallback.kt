// Stand-in for the frame callback of Compose's AndroidUiFrameClock: on the frame it resumes the
// waiter with what the collector returns for the frame time.
package remote.camera

import android.view.Choreographer
import kotlinx.coroutines.CancellableContinuation

class FrameResumeCallback<R>(
    val continuation: CancellableContinuation<R>,
    val flow: FrameSignalFlow,
    val collector: (Long) -> R,
) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        continuation.resumeWith(runCatching { collector(frameTimeNanos) })
    }
}
