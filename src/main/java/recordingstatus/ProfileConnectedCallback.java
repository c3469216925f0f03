package recordingstatus;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import com.motorola.iotservice.caserecording.RecordingStatusWorker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.deviceaction.LogTag;

/**
 * Carries the worker on once the headset profile answers: on a connection it takes the recording
 * device address and handles the status; a connect that fails ends the work in failure. The
 * disconnect that follows the worker's own release of the proxy is no failed connect.
 */
public final class ProfileConnectedCallback extends Lambda implements Function1 {
    public final RecordingStatusWorker worker;
    public final String status;
    public final String appName;
    public final int kind;
    public boolean connected;

    public ProfileConnectedCallback(RecordingStatusWorker worker, String status, String appName, int kind) {
        super(1);
        this.worker = worker;
        this.status = status;
        this.appName = appName;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object isConnected) {
        if (!((Boolean) isConnected).booleanValue()) {
            if (this.connected) {
                return Unit.INSTANCE;
            }
            Log.e(LogTag.tag(), "Bluetooth profile did not connect for " + appName);
            worker.finishWork(new ListenableWorker.Result.Failure(new Data.Builder().putString("error", "Bluetooth profile connection failed").build()));
            return Unit.INSTANCE;
        }
        this.connected = true;
        SharedPreferences preferences = (SharedPreferences) worker.preferenceHelper.lazyValue.getValue();
        worker.deviceAddress = preferences.getString("recording_device_address", null);
        RecordingStatusWorker.handleStatusChange(worker, status);
        return Unit.INSTANCE;
    }
}
