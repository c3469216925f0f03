// Stand-in for the lifecycle observer of lifecycle-runtime-compose's currentStateAsState (kind 1):
// writes the state each lifecycle event leads to into the holder.
package observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import remote.camera.MutableStateHolder

class StateObserver(val kind: Int, val holder: MutableStateHolder) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        holder.value = event.targetState
    }
}
