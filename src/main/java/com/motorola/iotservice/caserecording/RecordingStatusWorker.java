/*
 * Runs one recording-status job: doWork suspends on a cancellable continuation, gets or creates
 * the shared HidHostManager and connects it with a ProfileConnectedCallback that carries the
 * status and app name. It also launches a RecordingStatusWorkTask on the default dispatcher.
 * handleStatusChange turns a status into a vendor AT command for deviceAddress and ends the work.
 * finishWork is the single exit: it releases the job and the Bluetooth proxy, then resumes the
 * continuation once, and it must not be called before doWork has stored that continuation.
 */
package com.motorola.iotservice.caserecording;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import kotlin.Pair;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import bluetooth.BluetoothProfileHolder;
import bluetooth.HidHostManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import recordingstatus.CancellationCallback;
import recordingstatus.ProfileConnectedCallback;
import recording.status.RecordingStatusWorkTask;

import shared.AppIdMapper;

import app.deviceaction.ContextHolder;
import app.deviceaction.LogTag;

public final class RecordingStatusWorker extends CoroutineWorker {
    /**
     * Set at the start of doWork; finishWork throws an uninitialized-property exception if it is
     * still null.
     */
    public CancellableContinuation continuation;
    /**
     * When null, no vendor command is sent, but the work still finishes.
     */
    public String deviceAddress;
    /**
     * Assigned in doWork before connect; sending a command while this is unset throws an
     * uninitialized-property exception.
     */
    public HidHostManager bluetoothManager;
    /**
     * Cancelled in releaseBluetoothProxy, which finishWork calls.
     */
    public Job workJob;
    public final ContextHolder preferenceHelper;

    public RecordingStatusWorker(Context context, WorkerParameters params, ContextHolder preferenceHelper) {
        super(context, params);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(params, "workerParams");
        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        this.preferenceHelper = preferenceHelper;
    }

    /**
     * STARTED sends "RECORD=1", and STOPPED or FAILED send "RECORD=0"; both end the work with
     * Success and empty data. Any other string only logs and leaves the worker suspended.
     */
    public static final void handleStatusChange(RecordingStatusWorker worker, String outputStatus) {
        worker.getClass();
        // Hash codes of "STARTED", "STOPPED" and "FAILED", checked before the string itself.
        int hashCode = outputStatus.hashCode();
        if (hashCode != -1179202463) {
            // When the hash is not the STOPPED one, it must match the FAILED hash and the string
            // must equal "FAILED". The equals calls keep another string with a colliding hash from
            // matching.
            if (hashCode != -1166336595 ? hashCode == 2066319421 && outputStatus.equals("FAILED") : outputStatus.equals("STOPPED")) {
                String tag = LogTag.tag();
                int logThreshold = LogTag.logThreshold;
                if (logThreshold <= 10) {
                    Log.d(tag, "Status is Stopped or Failed ");
                }
                String tag2 = LogTag.tag();
                if (logThreshold <= 10) {
                    Log.d(tag2, "Recording stopped or failed. Cleaning up and resuming.");
                }
                String address = worker.deviceAddress;
                if (address != null) {
                    HidHostManager manager = worker.bluetoothManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bluetoothManager");
                        throw null;
                    }
                    manager.sendVendorAtCommand(address, "RECORD=0");
                }
                worker.finishWork(new ListenableWorker.Result.Success(Data.EMPTY));
                return;
            }
        } else if (outputStatus.equals("STARTED")) {
            String tag = LogTag.tag();
            if (LogTag.logThreshold <= 10) {
                Log.d(tag, "Recording started. Starting blinking on the Case, cleaning up and resuming.");
            }
            String address = worker.deviceAddress;
            if (address != null) {
                HidHostManager manager = worker.bluetoothManager;
                if (manager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bluetoothManager");
                    throw null;
                }
                manager.sendVendorAtCommand(address, "RECORD=1");
            }
            worker.finishWork(new ListenableWorker.Result.Success(Data.EMPTY));
            return;
        }

        String tag = LogTag.tag();
        if (LogTag.logThreshold <= 10) {
            Log.d(tag, "Status is still active, waiting for next change.");
        }
    }

    @Override
    public final Object doWork(Continuation completion) {
        // Until something resumes this continuation, getResult at the end returns the suspension
        // marker and doWork stays suspended.
        CancellableContinuationImpl state = new CancellableContinuationImpl(IntrinsicsKt.intercepted(completion), 1);

        state.initCancellability();

        // Stored before any path can reach finishWork, because finishWork resumes through this
        // field.
        this.continuation = state;

        Object statusValue = getInputData().getKeyValueMap().get("recordingStatus");
        // A missing key or a non-string value becomes null.
        String recordingStatus = statusValue instanceof String ? (String) statusValue : null;

        Object appNameValue = getInputData().getKeyValueMap().get("appName");
        String appName = appNameValue instanceof String ? (String) appNameValue : null;

        Log.i(LogTag.tag(), "recordingAction : " + recordingStatus + " \t appType : " + appName);

        // The task is launched before the status is checked, so it also starts for an empty
        // status; finishWork cancels it.
        this.workJob = BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordingStatusWorkTask(this)
        );

        // An empty status ends the work immediately with a Failure carrying an error entry, so
        // getResult below returns that result without suspending.
        if (recordingStatus == null || recordingStatus.length() == 0) {
            Pair pair = new Pair("error", "Task type was empty");

            Data.Builder builder = new Data.Builder();
            String key = (String) pair.getFirst();
            builder.put(key, pair.getSecond());

            Data data = builder.build();
            finishWork(new ListenableWorker.Result.Failure(data));
        } else {
            try {
                AppIdMapper companion = HidHostManager.Companion;
                Context context = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                HidHostManager manager = HidHostManager.INSTANCE;
                // Creates the shared manager on first use, once, even when two workers start together.
                if (manager == null) {
                    // The second read inside the lock makes a worker that waited for the lock
                    // reuse the manager built by the first.
                    synchronized (companion) {
                        manager = HidHostManager.INSTANCE;
                        if (manager == null) {
                            Context applicationContext = context.getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                            manager = new HidHostManager(applicationContext, 1);
                            HidHostManager.INSTANCE = manager;
                        }
                    }
                }

                this.bluetoothManager = manager;
                manager.connect(new ProfileConnectedCallback(this, recordingStatus, appName, 0));
            } catch (Exception exception) {
                Log.e("Failed to initialize HfpProfileManager or perform Bluetooth operation.", exception.getLocalizedMessage(), exception);
                Pair pair = new Pair("error", "Bluetooth operation failed: " + exception.getMessage());

                Data.Builder builder = new Data.Builder();
                String key = (String) pair.getFirst();
                builder.put(key, pair.getSecond());

                Data data = builder.build();
                finishWork(new ListenableWorker.Result.Failure(data));
            }

            // Registered on both outcomes of the non-empty branch, even after a Failure has
            // already resumed the continuation.
            state.invokeOnCancellation(new CancellationCallback(0, this));
        }

        return state.getResult();
    }

    /**
     * Cancels the launched task, then closes the profile proxy while holding the holder's lock.
     * Clearing profile means a second call finds nothing to close.
     */
    public final void releaseBluetoothProxy() {
        Job job = this.workJob;

        if (job != null) {
            job.cancel(null);
        }

        BluetoothProfileHolder holder = this.bluetoothManager;
        if (holder != null) {
            synchronized (holder) {
                BluetoothAdapter adapter = holder.getAdapter();
                if (adapter != null) {
                    BluetoothProfile profile = holder.profile;
                    if (profile != null) {
                        adapter.closeProfileProxy(holder.profileType, profile);
                        holder.profile = null;
                        Log.i(LogTag.tag(), Reflection.getOrCreateKotlinClass(HidHostManager.class).getSimpleName() + ": proxy released.");
                    }
                }
            }
        }
    }

    public final void finishWork(ListenableWorker.Result result) {
        CancellableContinuation current = this.continuation;

        if (current != null) {
            // Resumes only while isActive() is true; otherwise a later call just logs, so only the first
            // result counts.
            if (current.isActive()) {
                try {
                    String tag = LogTag.tag();
                    if (LogTag.logThreshold <= 10) {
                        Log.d(tag, "Resuming continuation with result: " + result);
                    }
                    // The proxy is released before resuming, so it is closed by the time
                    // WorkManager receives the result.
                    this.releaseBluetoothProxy();
                    Continuation resumed = this.continuation;
                    if (resumed != null) {
                        resumed.resumeWith(result);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("continuation");
                        throw null;
                    }
                } catch (IllegalStateException exception) {
                    // Catches a resume that races with another completion after the isActive check
                    // passed.
                    Log.e("Error: Continuation already resumed.", exception.getLocalizedMessage(), exception);
                }
                return;
            }
            String tag = LogTag.tag();
            if (LogTag.logThreshold <= 10) {
                Log.w(tag, "Skipping resume: Continuation is already completed or cancelled.");
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("continuation");
            throw null;
        }
    }
}
