package lifecycle.savedstate;

/**
 * A component that registers with a SavedStateRegistry under a key.
 */
public interface SavedStateProvider {
}
