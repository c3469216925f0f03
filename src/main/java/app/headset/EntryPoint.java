package app.headset;

/**
 * The headset receiver's entry point into the app's component.
 */
public interface EntryPoint {
}
