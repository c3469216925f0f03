// Stand-in for Compose's BroadcastFrameClock.FrameAwaiter: one caller waiting for the next frame.
package remote.camera

class FrameWaiter
