// Stand-in for Compose's Recomposer.State.
package remote.camera

enum class ComposerRunState {
    ShutDown,
    Inactive,
}
