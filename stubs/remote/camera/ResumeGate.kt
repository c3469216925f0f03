// Stand-in for Compose's Latch (internal): waiters stay suspended until the gate opens.
package remote.camera

import kotlinx.coroutines.CancellableContinuation

class ResumeGate {
    val lock = Any()
    var isOpen = false
    val awaiters = mutableListOf<CancellableContinuation<Unit>>()

    /** Opens the gate and resumes everyone waiting on it. */
    fun open() {
        val waiting = synchronized(lock) {
            isOpen = true
            awaiters.toList().also { awaiters.clear() }
        }
        waiting.forEach { it.resumeWith(Result.success(Unit)) }
    }
}
