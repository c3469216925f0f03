// Stand-in for Compose's Recomposer: its run state and the cause it was closed with.
package remote.camera

import kotlinx.coroutines.flow.MutableStateFlow

class CompositionScheduler {
    val stateLock = Any()
    var closeCause: Throwable? = null
    val stateFlow = MutableStateFlow(ComposerRunState.Inactive)
}
