// Stand-in for Compose's State: a value readers observe.
package remote.camera

interface StateHolder {
    val value: Any?
}
