package n1;

import android.app.Application;

import dagger.hilt.android.internal.managers.ComponentSupplier;

import di.Provider;

/**
 * Builds the app's component for the application's component manager (kind 13).
 */
public final class h_2 implements ComponentSupplier {
    public final int kind;
    public final Application application;

    public h_2(int kind, Application application) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public final Object get() {
        return new Provider(application);
    }
}
