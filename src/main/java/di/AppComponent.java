/*
 * Builds the app's dependency graph from the application context: a context module, an
 * AppIdMapper, a cached ContextHolder provider, and a provider of the factory that builds a
 * RecordingStatusWorker with that shared holder.
 */
package di;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import app.deviceaction.ContextHolder;
import app.headset.EntryPoint;

import com.motorola.iotservice.caserecording.RecordingStatusProvider;
import com.motorola.iotservice.caserecording.RecordingStatusWorker;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import shared.AppIdMapper;

/**
 * The app's component: one ContextHolder for the whole app, and the factory WorkManager uses for
 * RecordingStatusWorker.
 */
public final class AppComponent implements GeneratedComponent, MotoIOTServiceInjector, RecordingStatusProvider.ProviderMarker, EntryPoint {
    public final ApplicationContextModule applicationContextModule;
    public final AppIdMapper appIdMapper = new AppIdMapper();
    public final javax.inject.Provider<ContextHolder> contextHolderProvider;
    public final javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>> recordingStatusWorkerFactory;

    public AppComponent(Context applicationContext) {
        this.applicationContextModule = new ApplicationContextModule(applicationContext);
        // DoubleCheck caches the first ContextHolder, so every get returns the same one, including
        // the get made for each worker.
        this.contextHolderProvider = DoubleCheck.provider((javax.inject.Provider<ContextHolder>) () -> new ContextHolder(applicationContext));
        // Reads the holder each time a worker is created, not when the component is built, so the
        // holder is only made on first need.
        WorkerAssistedFactory<RecordingStatusWorker> factory = (context, params) -> new RecordingStatusWorker(context, params, contextHolderProvider.get());
        // Hands back the one factory built above on every call.
        this.recordingStatusWorkerFactory = () -> factory;
    }
}
