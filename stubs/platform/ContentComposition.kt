// Stand-in for Compose's WrappedComposition: the composition it wraps, its last content and the
// lifecycle it observes.
package platform

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import composable.ComposableBlock

class ContentComposition(val original: Composition) : DefaultLifecycleObserver {
    var disposed = false
    var lastContent: Function2<Any?, Int, Unit>? = null
    var lifecycle: Lifecycle? = null

    /** The wrapped composition (Compose's Composition). */
    interface Composition {
        fun setContent(content: ComposableBlock)
    }
}
