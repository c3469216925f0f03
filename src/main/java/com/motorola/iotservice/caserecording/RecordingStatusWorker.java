package com.motorola.iotservice.caserecording;

import L1.k;
import L1.m_2;
import L1.n_2;

import V2.e_2;

import Y2.d_2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import bluetooth.BluetoothProfileHolder;
import bluetooth.HidHostManager;

import i3.g_2;
import i3.o_2;

import r3.D;
import r3.T_2;
import r3.f_2;
import r3.x_2;

import recordingstatus.CancellationCallback;
import recordingstatus.ProfileConnectedCallback;
import recording.status.RecordingStatusWorkTask;

import repository.RecordingRepository;

import shared.AppIdMapper;

import app.deviceaction.ContextHolder;
import app.deviceaction.LogTag;

/**
 * Tells the HID host manager to send "RECORD=1" or "RECORD=0" to the device, then stays suspended
 * until a status change or failure calls finishWork.
 */
public final class RecordingStatusWorker extends CoroutineWorker {
    public f_2 continuation;
    public String deviceAddress;
    public HidHostManager bluetoothManager;
    public T_2 workJob;
    public final ContextHolder preferenceHelper;

    public RecordingStatusWorker(Context context, WorkerParameters params, ContextHolder preferenceHelper) {
        g_2.e(context, "context");
        g_2.e(params, "workerParams");
        g_2.e(preferenceHelper, "preferenceHelper");
        super(context, params);
        this.preferenceHelper = preferenceHelper;
    }

    /**
     * A status other than the three leaves the work suspended. Without a device address, no
     * command is sent but the work still ends with the same result.
     */
    public static final void handleStatusChange(RecordingStatusWorker worker, String outputStatus) {
        worker.getClass();
        // Hash codes of "STARTED", "STOPPED" and "FAILED", checked before the string itself.
        int hashCode = outputStatus.hashCode();
        if (hashCode != -1179202463) {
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
                        g_2.h("bluetoothManager");
                        throw null;
                    }
                    manager.sendVendorAtCommand(address, "RECORD=0");
                }
                worker.finishWork(new m_2(L1.g_2.c));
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
                    g_2.h("bluetoothManager");
                    throw null;
                }
                manager.sendVendorAtCommand(address, "RECORD=1");
            }
            worker.finishWork(new m_2(L1.g_2.c));
            return;
        }

        String tag = LogTag.tag();
        if (LogTag.logThreshold <= 10) {
            Log.d(tag, "Status is still active, waiting for next change.");
        }
    }

    @Override
    public final Object e(d_2 completion) {
        r3.g_2 state = new r3.g_2(1, k3.a_2.z(completion));

        state.t();

        // Must be set before anything can call finishWork, which throws while continuation is
        // null.
        this.continuation = state;

        Object statusValue = this.h.b.a.get("recordingStatus");
        String recordingStatus = statusValue instanceof String ? (String) statusValue : null;

        Object appNameValue = this.h.b.a.get("appName");
        String appName = appNameValue instanceof String ? (String) appNameValue : null;

        Log.i(LogTag.tag(), "recordingAction : " + recordingStatus + " \t appType : " + appName);

        // The job runs alongside the Bluetooth setup; releaseBluetoothProxy cancels it.
        this.workJob = x_2.m(
                x_2.a(D.a), null, 0, new RecordingStatusWorkTask(this, null), 3
        );

        // A missing or empty status ends the work at once with an error entry in the output data.
        if (recordingStatus == null || recordingStatus.length() == 0) {
            e_2 pair = new e_2("error", "Task type was empty");

            RecordingRepository builder = new RecordingRepository(7);
            String key = (String) pair.g;
            builder.put(pair.h, key);

            L1.g_2 data = builder.build();
            finishWork(new k(data));
        } else {
            try {
                AppIdMapper companion = HidHostManager.Companion;
                Context context = g;
                g_2.d(context, "getApplicationContext(...)");
                HidHostManager manager = HidHostManager.INSTANCE;
                // Creates the shared manager on first use.
                if (manager == null) {
                    synchronized (companion) {
                        Context applicationContext = context.getApplicationContext();
                        g_2.d(applicationContext, "getApplicationContext(...)");
                        manager = new HidHostManager(applicationContext, 1);
                        HidHostManager.INSTANCE = manager;
                    }
                }

                this.bluetoothManager = manager;
                // ProfileConnectedCallback carries the work on once the profile connects.
                manager.connect(new ProfileConnectedCallback(this, recordingStatus, appName, 0));
            } catch (Exception exception) {
                Log.e("Failed to initialize HfpProfileManager or perform Bluetooth operation.", exception.getLocalizedMessage(), exception);
                e_2 pair = new e_2("error", "Bluetooth operation failed: " + exception.getMessage());

                RecordingRepository builder = new RecordingRepository(7);
                String key = (String) pair.g;
                builder.put(pair.h, key);

                L1.g_2 data = builder.build();
                finishWork(new k(data));
            }

            // Registered only when a status was given.
            state.x(new CancellationCallback(0, this));
        }

        return state.s();
    }

    /**
     * Runs before every resume. Clearing profile makes a second call skip the close; the holder
     * lock keeps close and clear together.
     */
    public final void releaseBluetoothProxy() {
        T_2 job = this.workJob;

        if (job != null) {
            job.a(null);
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
                        Log.i(LogTag.tag(), o_2.a(HidHostManager.class).b() + ": proxy released.");
                    }
                }
            }
        }
    }

    public final void finishWork(n_2 result) {
        f_2 current = this.continuation;

        if (current != null) {
            // Resumes only while b() is true; otherwise a later call just logs, so only the first
            // result counts.
            if (current.b()) {
                try {
                    String tag = LogTag.tag();
                    if (LogTag.logThreshold <= 10) {
                        Log.d(tag, "Resuming continuation with result: " + result);
                    }
                    // The proxy is closed before the result is delivered.
                    this.releaseBluetoothProxy();
                    d_2 resumed = this.continuation;
                    if (resumed != null) {
                        resumed.n(result);
                    } else {
                        g_2.h("continuation");
                        throw null;
                    }
                } catch (IllegalStateException exception) {
                    // A second resume that throws IllegalStateException is logged, not rethrown.
                    Log.e("Error: Continuation already resumed.", exception.getLocalizedMessage(), exception);
                }
                return;
            }
            String tag = LogTag.tag();
            if (LogTag.logThreshold <= 10) {
                Log.w(tag, "Skipping resume: Continuation is already completed or cancelled.");
            }
        } else {
            g_2.h("continuation");
            throw null;
        }
    }
}
