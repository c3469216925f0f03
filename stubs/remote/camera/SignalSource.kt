// Stand-in for Compose's MonotonicFrameClock: runs a collector with a frame time.
package remote.camera

interface SignalSource {
    suspend fun <R> collect(collector: (Long) -> R): R
}
