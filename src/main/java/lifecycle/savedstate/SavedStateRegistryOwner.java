package lifecycle.savedstate;

/**
 * Owns a SavedStateRegistry; b() gives it.
 */
public interface SavedStateRegistryOwner {
    SavedStateRegistry b();
}
