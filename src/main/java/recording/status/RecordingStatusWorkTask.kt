/*
 * Acts as a two-minute watchdog for a RecordingStatusWorker. If the worker's continuation is still
 * active when the delay ends, the task finishes the work with a failure result carrying an error
 * message.
 */
package recording.status

import app.deviceaction.LogTag
import com.motorola.iotservice.caserecording.RecordingStatusWorker
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RecordingStatusWorkTask(private val worker: RecordingStatusWorker) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        if (LogTag.logThreshold <= 10) {
            Log.d(LogTag.tag(), "In doWork() Running on thread: " + Thread.currentThread().name)
        }
        // Give the work two minutes before reporting a timeout
        delay(120_000L)
        // An inactive continuation means the work already finished, so nothing is reported; delay
        // being cancellable also skips this check if the coroutine is cancelled first.
        if (worker.continuation.isActive) {
            Log.e(LogTag.tag(), "Worker timed out after 2 minutes")
            worker.finishWork(ListenableWorker.Result.failure(workDataOf("error" to "Worker timed out after 2 minutes")))
        }
    }
}
