package app.hilt;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * An Application that holds the app's component.
 */
public interface HiltApplication extends GeneratedComponentManager<Object> {
}
