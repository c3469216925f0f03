/*
 * Supplies the component: each get builds a fresh AppComponent from the stored application, which
 * also serves as its context.
 */
package di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * Builds the app's component for the application's component manager.
 */
public final class AppComponentSupplier implements ComponentSupplier {
    public final Application application;

    public AppComponentSupplier(Application application) {
        this.application = application;
    }

    @Override
    public final Object get() {
        return new AppComponent(application);
    }
}
