/*
 * Runs RecordingStatusWorker end to end. Each report is inserted through RecordingStatusProvider
 * as the journal app, and WorkManager runs the enqueued unique work. The test then reads the
 * finished state, and scans Robolectric's captured logs for the AT command sent to the headset.
 * Bluetooth is faked with an enabled adapter and a shadow headset proxy, and the saved recording
 * device lives in the app's shared preferences.
 */
package com.motorola.iotservice.caserecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import bluetooth.HidHostManager;

import com.motorola.iotservice.MotoIOTService;
import com.motorola.iotservice.SharedState;

import di.AppComponent;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import java.util.List;
import java.util.UUID;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecordingStatusWorkerTest {
    private static final String ADDRESS = "00:11:22:33:44:55";

    private Application app;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        // Cleared before the application is fetched, so no manager is left over from an earlier
        // test.
        HidHostManager.INSTANCE = null;
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    @After
    public void resetShared() throws Exception {
        SharedState.reset();
    }

    /**
     * Builds a shadow headset with the fixed address connected and installs it as the HEADSET
     * profile proxy; tests install it again before each report that must reach the headset.
     */
    private void headsetConnected() {
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(adapter.getRemoteDevice(ADDRESS));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
    }

    /**
     * Stores the address under the key the worker reads, in the preferences held by the generated
     * component's context holder; without it the worker sends nothing.
     */
    private void saveRecordingDevice() {
        AppComponent component = (AppComponent) ((MotoIOTService) app).generatedComponent();
        ((SharedPreferences) component.contextHolderProvider.get().lazyValue.getValue()).edit()
                .putString("recording_device_address", ADDRESS).commit();
    }

    /**
     * Snapshots the unique work before inserting, so an entry already there is not mistaken for
     * the new one.
     */
    private WorkInfo report(String status) throws Exception {
        WorkManager workManager = WorkManager.getInstance(app);
        List<WorkInfo> before = workManager.getWorkInfosForUniqueWork("RecordingStatusUniqueWork").get();
        RecordingStatusProvider provider = (RecordingStatusProvider) app.getContentResolver()
                .acquireContentProviderClient(RecordingStatusProvider.CONTENT_URI).getLocalContentProvider();
        shadowOf(provider).setCallingPackage("com.motorola.journal");
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("is_case_recording", true);
        provider.insert(RecordingStatusProvider.CONTENT_URI, values);
        // Polls up to 200 times with 50 ms sleeps, about ten seconds, idling the main looper each
        // time, until the first entry is new and finished.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork("RecordingStatusUniqueWork").get();
            if (!infos.isEmpty() && !before.contains(infos.get(0)) && infos.get(0).getState().isFinished()) {
                return infos.get(0);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("work did not finish");
    }

    /**
     * Matches only INFO log lines whose text is exactly the sent-command message for this command.
     */
    private boolean sent(String command) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.INFO && item.msg.equals("AT command sent: " + command)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startedThenStoppedLightTheCaseOnTheSavedHeadset() throws Exception {
        saveRecordingDevice();
        headsetConnected();
        // STARTED sends RECORD=1 and STOPPED sends RECORD=0, each ending in SUCCEEDED.
        assertEquals(WorkInfo.State.SUCCEEDED, report("STARTED").getState());
        assertTrue(sent("RECORD=1"));
        headsetConnected();
        assertEquals(WorkInfo.State.SUCCEEDED, report("STOPPED").getState());
        assertTrue(sent("RECORD=0"));
    }

    @Test
    public void failedProfileConnectFailsAndTheNextReportConnectsAgain() throws Exception {
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        // With the Bluetooth service gone, the profile connect fails and the work ends FAILED;
        // clearing the shadow's private set of removed services through reflection brings the
        // service back.
        context.removeSystemService(Context.BLUETOOTH_SERVICE);
        assertEquals(WorkInfo.State.FAILED, report("STARTED").getState());
        ((Set<?>) ReflectionHelpers.getField(context, "removedSystemServices")).clear();
        headsetConnected();
        // The next report connects again and succeeds, so the earlier failure is not kept.
        assertEquals(WorkInfo.State.SUCCEEDED, report("STARTED").getState());
    }

    @Test
    public void noSavedDeviceSucceedsAndSendsNothing() throws Exception {
        headsetConnected();
        // Without a saved address the work still succeeds, but no RECORD command is logged.
        assertEquals(WorkInfo.State.SUCCEEDED, report("STARTED").getState());
        assertFalse(sent("RECORD=1"));
    }

    @Test
    public void emptyStatusFailsWithTheError() throws Exception {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.<String>of(),
                new WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null, null);
        // Built through the application's workerFactory field with empty input, so there is no
        // task type, and run directly. runBlocking supplies the continuation that the suspend
        // doWork needs, and the failure result carries the error text.
        RecordingStatusWorker worker = (RecordingStatusWorker) ((MotoIOTService) app).workerFactory
                .createWorkerWithDefaultFallback(app, RecordingStatusWorker.class.getName(), params);
        ListenableWorker.Result result = (ListenableWorker.Result) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> worker.doWork((Continuation) continuation));
        assertEquals("Task type was empty", result.getOutputData().getString("error"));
    }
}
