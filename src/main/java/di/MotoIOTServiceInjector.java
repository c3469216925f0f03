package di;

/**
 * The Application's entry point into the app's component.
 */
public interface MotoIOTServiceInjector {
}
