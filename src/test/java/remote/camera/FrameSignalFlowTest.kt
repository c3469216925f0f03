/*
 * Checks FrameSignalFlow under Robolectric. A flow built around another one waits on a ResumeGate
 * until it opens and then for the next Choreographer frame. A flow built with a UiDispatcher or
 * with null waits for the next frame through that dispatcher or directly. Each collector records
 * its name and whether the frame time was positive.
 */
package remote.camera

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.UiDispatcher

@RunWith(RobolectricTestRunner::class)
class FrameSignalFlowTest {
    /**
     * Unconfined runs each collector inside launch up to its first suspension, so it is already
     * waiting when the next line runs.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val frames = mutableListOf<String>()

    private fun collect(flow: FrameSignalFlow, name: String) =
        scope.launch { flow.collect { time -> frames.add("$name ${time > 0}") } }

    /**
     * Advancing the main looper by 50 ms lets a Choreographer frame fire.
     */
    private fun nextFrame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun waitsForTheGateThenForTheNextFrameDirectlyOrThroughTheDispatcher() {
        val choreographer = Choreographer.getInstance()
        val ui = UiDispatcher(choreographer, Handler(Looper.getMainLooper()))
        val gated = FrameSignalFlow(FrameSignalFlow(choreographer, null))
        val gate = gated.state as ResumeGate
        collect(gated, "gated")
        val cancelled = collect(gated, "cancelled")
        // The cancelled collector drops its awaiter, leaving one on the gate.
        cancelled.cancel()
        assertEquals(1, gate.awaiters.size)
        nextFrame()
        // A frame passes while the gate is closed and nothing is emitted.
        assertTrue(frames.isEmpty())
        gate.open()
        collect(FrameSignalFlow(choreographer, ui), "ui")
        collect(FrameSignalFlow(choreographer, ui), "ui")
        collect(FrameSignalFlow(choreographer, ui), "ui cancelled").cancel()
        collect(FrameSignalFlow(choreographer, null), "direct cancelled").cancel()
        nextFrame()
        // Cancelled collectors emit nothing; each of the two uncancelled UI collectors gets one
        // frame.
        assertEquals(listOf("gated true", "ui true", "ui true"), frames)
    }
}
