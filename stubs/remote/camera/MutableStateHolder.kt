// Stand-in for Compose's MutableState: a StateHolder whose value can be written.
package remote.camera

class MutableStateHolder(override var value: Any?) : StateHolder
