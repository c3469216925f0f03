package lifecycle.savedstate;

/**
 * Marks a class that SavedStateRestorer may recreate after a restart.
 */
public interface AutoRecreated {
}
