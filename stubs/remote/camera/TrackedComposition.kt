// Stand-in for Compose's CompositionImpl as a snapshot write observer: told of each value written.
package remote.camera

interface TrackedComposition {
    fun recordWrite(value: Any?)
}
