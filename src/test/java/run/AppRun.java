/*
 * Starts the application from its manifest under Robolectric and drives its parts one after
 * another, printing results instead of asserting. The steps are building the status worker through
 * WorkManager's factory, reporting recording status with a shadowed Bluetooth headset, inserting
 * and querying status through the content provider as different callers, sending vendor headset
 * event broadcasts, and calling the bound service over raw Binder transactions. All steps share
 * one Application, so saved preferences, installed activities, work records and provider rows from
 * earlier steps are still there for later ones.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import budsapp.BudsActionsProvider;

import com.android.bluetooth.hid.HidHostService;
import com.motorola.iotservice.MotoIOTService;
import com.motorola.iotservice.caserecording.RecordingStatusProvider;
import com.motorola.iotservice.service.MotoIotService;

import di.AppComponent;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's run command: starts the app in Robolectric from its manifest and drives each
 * component once as Android would, printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        start(app);
        caseLight(app);
        reportStatus(app);
        headsetEvents(app);
        boundService(app);
    }

    /**
     * One address used for the connected headset, the saved recording device and every remote
     * device lookup, so they all refer to the same device.
     */
    static final String ADDRESS = "00:11:22:33:44:55";

    static void start(Application app) throws Exception {
        System.out.println("Application: " + app.getClass().getName());
        // Parameters filled with a random id, empty data, no tags and zeros and nulls; the worker
        // is only constructed here, never run.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.<String>of(),
                new WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null, null);
        // createWorkerWithDefaultFallback asks the configured factory first and builds the class
        // by reflection if it returns null; the printed class shows what came back.
        ListenableWorker worker = WorkManager.getInstance(app).getConfiguration().getWorkerFactory()
                .createWorkerWithDefaultFallback(app, "com.motorola.iotservice.caserecording.RecordingStatusWorker", params);
        System.out.println("WorkManager's factory builds: " + worker.getClass().getName());
    }

    static Uri insertAs(Application app, String callingPackage, String status, boolean caseRecording, String failureReason) {
        // Setting the calling package on the provider's shadow makes the next insert appear to
        // come from that package; the client is closed before the insert, but the setting is on
        // the provider object itself.
        try (ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(RecordingStatusProvider.CONTENT_URI)) {
            shadowOf(client.getLocalContentProvider()).setCallingPackage(callingPackage);
        }
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("is_case_recording", caseRecording);
        values.put("failure_reason", failureReason);
        return app.getContentResolver().insert(RecordingStatusProvider.CONTENT_URI, values);
    }

    static void reportStatus(Application app) throws Exception {
        System.out.println("journal STARTED -> " + insertAs(app, "com.motorola.journal", "STARTED", true, null));
        System.out.println("audio recorder FAILED -> " + insertAs(app, "com.motorola.audiorecorder", "FAILED", false, "microphone busy"));
        // The app id reaches the provider only through selectionArgs, with a null selection.
        for (String appId : new String[]{"JOURNAL", "AUDIO_RECORDER"}) {
            try (Cursor cursor = app.getContentResolver().query(RecordingStatusProvider.CONTENT_URI, null, null, new String[]{appId}, null)) {
                System.out.println("query " + appId + ": " + DatabaseUtils.dumpCursorToString(cursor));
            }
        }
        // A package other than the two above, to show how the provider answers an unlisted caller.
        System.out.println("unlisted package -> " + insertAs(app, "com.example.other", "STARTED", true, null));
    }

    static WorkInfo reportAndAwaitWork(Application app, String status) throws Exception {
        // Snapshot before the insert, so the loop can tell the new work apart from work an earlier
        // report left behind.
        List<WorkInfo> before = WorkManager.getInstance(app).getWorkInfosForUniqueWork("RecordingStatusUniqueWork").get();
        insertAs(app, "com.motorola.journal", status, true, null);
        for (int i = 0; ; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("RecordingStatusUniqueWork").get();
            // && binds tighter than ||, so after 200 rounds of idling and 50 ms sleeps the loop
            // returns whatever is first, whether or not it finished.
            if (!infos.isEmpty() && !before.contains(infos.get(0)) && infos.get(0).getState().isFinished() || i == 200) {
                return infos.get(0);
            }
            Thread.sleep(50);
        }
    }

    static void caseLight(Application app) throws Exception {
        // The connect permission and an enabled adapter let the app reach the headset proxy
        // installed below.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        String[] reports = {"STARTED with no device saved", "STARTED", "STOPPED"};
        // Rounds in order: STARTED with no saved device, STARTED after saving one, then STOPPED.
        // Each round installs a fresh headset proxy with the device connected, and only the word
        // before the space is sent as the status.
        for (String report : reports) {
            BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
            shadowOf(headset).addConnectedDevice(adapter.getRemoteDevice(ADDRESS));
            shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
            // A reference comparison that works because the loop yields the same array elements,
            // so it picks the second round.
            if (report == reports[1]) {
                AppComponent component = (AppComponent) ((MotoIOTService) app).generatedComponent();
                ((SharedPreferences) component.contextHolderProvider.get().lazyValue.getValue()).edit()
                        .putString("recording_device_address", ADDRESS).commit();
            }
            System.out.println("case light " + report + ": work " + reportAndAwaitWork(app, report.split(" ")[0]).getState());
        }
        // After all rounds, lines logged as "AT command sent" show what reached the headset.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("AT command sent")) {
                System.out.println("headset got: " + item.msg);
            }
        }
    }

    /**
     * Sends a vendor-specific headset event with the device, command, type 3 and a one-element
     * argument array.
     */
    static void send(Application app, BluetoothDevice device, String command, String argument) throws Exception {
        Intent intent = new Intent("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT");
        intent.putExtra("android.bluetooth.device.extra.DEVICE", device);
        intent.putExtra("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_CMD", command);
        intent.putExtra("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_CMD_TYPE", 3);
        Bundle args = new Bundle();
        args.putSerializable("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_ARGS", new Object[]{argument});
        intent.putExtras(args);
        // The count before sending plus one for this broadcast; a larger count afterwards means
        // the app sent a broadcast of its own in reply.
        int broadcasts = shadowOf(app).getBroadcastIntents().size() + 1;
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep gives work off the main looper time to finish before the results are read.
        Thread.sleep(300);
        Intent started = shadowOf(app).getNextStartedActivity();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // A started activity is reported first, otherwise the last new broadcast, otherwise
        // nothing.
        System.out.println(command + " " + argument + ": "
                + (started != null ? "started " + started : sent.size() > broadcasts ? "sent " + sent.get(sent.size() - 1) : "nothing happened"));
    }

    static BluetoothDevice device(Application app, String uuid) {
        BluetoothDevice device = app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(ADDRESS);
        // The app's handling depends on the service UUID the device reports, so each send picks
        // one.
        shadowOf(device).setUuids(new ParcelUuid[]{ParcelUuid.fromString(uuid)});
        return device;
    }

    static void installActivity(Application app, ComponentName activity, String action) {
        IntentFilter filter = new IntentFilter(action);
        // The DEFAULT category lets an implicit startActivity for the action resolve to this
        // activity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    static void headsetEvents(Application app) throws Exception {
        String supported = "192d0100-4899-11ee-be56-0242ac120002";
        installActivity(app, new ComponentName("com.motorola.journal", "com.motorola.journal.AliasJournalNotesActivity"),
                "com.motorola.journal.AUTO_RECORD_TRANSCRIBE_SUMMARIZE");
        send(app, device(app, supported), "+MOTOROLA", "RECORD=1");
        AppComponent component = (AppComponent) ((MotoIOTService) app).generatedComponent();
        System.out.println("saved recording device: " + ((SharedPreferences) component.contextHolderProvider.get().lazyValue.getValue())
                .getString("recording_device_address", null));
        // After the first RECORD command and the saved-address print, the journal package is
        // removed and the audio recorder installed, so the same command must resolve to a
        // different activity.
        shadowOf(app.getPackageManager()).removePackage("com.motorola.journal");
        installActivity(app, new ComponentName("com.motorola.audiorecorder", "com.motorola.audiorecorder.MainActivity"),
                "com.motorola.audiorecorder.START_AUDIORECORDER");
        send(app, device(app, supported), "+MOTOROLA", "RECORD=1");
        send(app, device(app, supported), "+MOTOROLA", "BVRA=1");

        Robolectric.setupContentProvider(BudsActionsProvider.class, BudsActionsProvider.AUTHORITY);
        String exact = "0a1b2c00-4899-11ee-be56-0242ac120002";
        // Seeds the provider's static tables. The first model row matches a device UUID exactly
        // and the second is known only by model. The first action row is keyed by UUID and starts
        // an activity; the second is keyed by model and sends a broadcast; both are for TAP=2.
        BudsActionsProvider.MODEL_IDS.add(new Object[]{exact, "XT1027-44", "pro"});
        BudsActionsProvider.MODEL_IDS.add(new Object[]{"ffff0000-4899-11ee-be56-0242ac120002", "XT2234-1", null});
        BudsActionsProvider.COMMAND_ACTIONS.add(new Object[]{exact, null, "pro", "TAP=2", "START_ACTIVITY", "com.example.camera",
                null, "com.example.camera.Shutter", "{\"mode\":\"photo\"}", null, null, 0, null});
        BudsActionsProvider.COMMAND_ACTIONS.add(new Object[]{null, "XT2234-1", null, "TAP=2", "SEND_BROADCAST", "com.example.target",
                "com.example.TAP", null, "{\"count\":2}", null, null, 0, null});
        // The three sends use the exact UUID, a UUID absent from the model table, and an unknown
        // command prefix.
        send(app, device(app, exact), "+MOTOROLA", "TAP=2");
        send(app, device(app, "16220100-4899-11ee-be56-0242ac120002"), "+MOTOROLA", "TAP=2");
        send(app, device(app, supported), "+OTHER", "RECORD=1");
    }

    static void boundService(Application app) throws Exception {
        // The device build: the HID policy feature, the privileged grants, and the Bluetooth stack's
        // HID host service behind the proxy the adapter hands out.
        shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.software.iotservice.v2", true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_PRIVILEGED, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HID_HOST, new HidHostService().newProxy(app, adapter));
        // Android creates the service and hands the client its binder.
        IBinder manager = Robolectric.buildService(MotoIotService.class).create().get().onBind(new Intent());
        // Reads each callback transaction as two strings, then either a result Bundle for code 1
        // or an int and a string for an error.
        Binder callback = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.motorola.iotservice.aidl.IMotoIotCallback");
                String head = data.readString() + " " + data.readString() + " ";
                if (code == 1) {
                    Bundle result = data.readTypedObject(Bundle.CREATOR);
                    // size() unparcels the Bundle, so printing it shows its entries instead of
                    // parcel data.
                    result.size();
                    System.out.println("  callback onResult: " + head + result);
                } else {
                    System.out.println("  callback onError: " + head + data.readInt() + " " + data.readString());
                }
                return true;
            }
        };
        // Transaction codes: 1 performOperation, 2 registerCallback, 4 getServiceVersion.
        Parcel data = null;
        Parcel reply = null;
        // Registers the callback and then asks for the version; reply is left holding the version
        // reply, which is read after the loop.
        for (int code : new int[] {2, 4}) {
            data = Parcel.obtain();
            reply = Parcel.obtain();
            data.writeInterfaceToken("com.motorola.iotservice.aidl.IMotoIotManager");
            if (code == 2) {
                data.writeString("RemoteCamera");
                data.writeStrongBinder(callback);
            }
            manager.transact(code, data, reply, 0);
            // readException throws if the service wrote an exception into the reply.
            reply.readException();
        }
        System.out.println("bound service: version " + reply.readInt());
        String tag = "00:11:22:33:44:55";
        // Cases: change policy, read policy, another device type, a null tag, and an operation
        // named Reboot; each result is printed.
        String[][] operations = {
                {"RemoteCamera", "ChangeConnectionPolicy", tag}, {"RemoteCamera", "GetConnectionPolicy", tag},
                {"Doorbell", "GetConnectionPolicy", tag}, {"RemoteCamera", "GetConnectionPolicy", null},
                {"RemoteCamera", "Reboot", tag}};
        for (String[] operation : operations) {
            Bundle params = new Bundle();
            params.putString("tag_address", operation[2]);
            params.putBoolean("enabled", true);
            System.out.println("performOperation " + operation[0] + " " + operation[1] + " " + params);
            data = Parcel.obtain();
            reply = Parcel.obtain();
            data.writeInterfaceToken("com.motorola.iotservice.aidl.IMotoIotManager");
            data.writeString(operation[0]);
            data.writeString(operation[1]);
            // writeTypedObject writes a presence marker before the Bundle, matching
            // readTypedObject on the service side.
            data.writeTypedObject(params, 0);
            manager.transact(1, data, reply, 0);
            reply.readException();
            Bundle result = reply.readTypedObject(Bundle.CREATOR);
            // Unparcels the returned Bundle so its entries print.
            result.size();
            System.out.println("  returned: " + result);
        }
    }
}
