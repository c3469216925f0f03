// Stand-in for Compose's BroadcastFrameClock: the frame waiters, under its lock.
package remote.camera

class FrameBroadcaster {
    val lock = Any()
    val awaiters = mutableListOf<FrameWaiter>()
}
