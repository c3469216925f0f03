// Stand-in for Compose's DisposableEffectResult: kind 0 removes a lifecycle observer, kind 1
// unregisters component callbacks from the application context.
package effect

import android.content.ComponentCallbacks
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

class EffectDisposer(val target: Any, val kind: Int, val registered: Any) {
    fun dispose() {
        if (kind == 0) {
            (target as Lifecycle).removeObserver(registered as LifecycleObserver)
        } else {
            (target as Context).applicationContext.unregisterComponentCallbacks(registered as ComponentCallbacks)
        }
    }
}
