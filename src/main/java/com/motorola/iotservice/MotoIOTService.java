/*
 * Sets up the application so that its dependency component is built lazily and WorkManager
 * receives a Hilt worker factory that can construct RecordingStatusWorker. The factory is created
 * in onCreate, so onCreate must run before WorkManager reads the configuration; otherwise a null
 * factory is passed on.
 */
package com.motorola.iotservice;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.work.Configuration;

import app.hilt.HiltApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import android.app.Application;

import di.AppComponent;
import di.AppComponentSupplier;

import java.util.Collections;

public final class MotoIOTService extends Application implements Configuration.Provider, HiltApplication {
    public HiltWorkerFactory workerFactory;
    public boolean injected = false;
    /**
     * The supplier builds the component on the first generatedComponent() call, and that component
     * is reused afterwards.
     */
    public final ApplicationComponentManager lazyComponent = new ApplicationComponentManager(new AppComponentSupplier(this));

    @Override
    public final Object generatedComponent() {
        return lazyComponent.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag keeps the factory from being rebuilt if onCreate runs again.
        if (!this.injected) {
            this.injected = true;
            // The map key is the worker's fully qualified class name, which is how the factory
            // matches a requested worker to its assisted factory.
            this.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(Collections.singletonMap("com.motorola.iotservice.caserecording.RecordingStatusWorker", ((AppComponent) lazyComponent.generatedComponent()).recordingStatusWorkerFactory));
        }
        super.onCreate();
    }

    /**
     * WorkManager builds its workers through the factory that onCreate made.
     */
    @Override
    public final Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }
}
