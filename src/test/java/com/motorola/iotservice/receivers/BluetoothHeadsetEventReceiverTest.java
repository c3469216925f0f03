/*
 * Exercises BluetoothHeadsetEventReceiver with vendor-specific headset broadcasts from a fake
 * device. Built-in commands start the journal or trigger the assistant. Rows in
 * BudsActionsProvider's static lists configure further actions by device UUID or model id, and a
 * managed profile stops everything. Helpers poll briefly for started activities and sent
 * broadcasts. Validation of a single action and the choice of recording app are tested by calling
 * the receiver's methods directly.
 */
package com.motorola.iotservice.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.UserManager;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import app.deviceaction.ActionType;
import app.deviceaction.DeviceAction;

import budsapp.BudsActionsProvider;

import com.motorola.iotservice.MotoIOTService;
import com.motorola.iotservice.SharedState;

import di.AppComponent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothHeadsetEventReceiverTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * A device advertising this UUID gets the built-in commands with no provider rows, as the
     * first test shows.
     */
    private static final String PRIMARY_UUID = "192d0100-4899-11ee-be56-0242ac120002";
    private static final ComponentName JOURNAL = new ComponentName("com.motorola.journal", "com.motorola.journal.AliasJournalNotesActivity");
    private static final ComponentName STYLUS = new ComponentName("com.motorola.stylus", "com.motorola.stylus.AliasJournalNotesActivity");
    private static final ComponentName RECORDER = new ComponentName("com.motorola.audiorecorder", "com.motorola.audiorecorder.MainActivity");

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // Registers the provider under its authority so the receiver's lookups read the static
        // MODEL_IDS and COMMAND_ACTIONS rows the tests add.
        Robolectric.setupContentProvider(BudsActionsProvider.class, BudsActionsProvider.AUTHORITY);
    }

    @After
    public void tearDown() throws Exception {
        // The static row lists outlive the test, so they are emptied before the shared reset.
        BudsActionsProvider.MODEL_IDS.clear();
        BudsActionsProvider.COMMAND_ACTIONS.clear();
        SharedState.reset();
    }

    /**
     * Returns the remote device at the fixed address, advertising just the given UUID.
     */
    private BluetoothDevice device(String uuid) {
        BluetoothDevice device = app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setUuids(new ParcelUuid[]{ParcelUuid.fromString(uuid)});
        return device;
    }

    /**
     * Builds the vendor-specific headset event with device, command, a fixed command type and the
     * arguments as an array in a Bundle, then idles the main looper so the receiver runs.
     */
    private void deliver(String command, BluetoothDevice device, Object... args) {
        Intent intent = new Intent("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT");
        intent.putExtra("android.bluetooth.device.extra.DEVICE", device);
        intent.putExtra("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_CMD", command);
        intent.putExtra("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_CMD_TYPE", 3);
        Bundle extras = new Bundle();
        extras.putSerializable("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_ARGS", args);
        intent.putExtras(extras);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to 40 times 25 ms, about one second, for an activity start, then consumes it;
     * returns null if none came.
     */
    private Intent awaitActivity() throws InterruptedException {
        for (int i = 0; i < 40 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Searches every recorded broadcast, not only new ones, for the action, retrying on the same
     * schedule as awaitActivity and returning null if none matches.
     */
    private Intent awaitBroadcast(String action) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            for (Intent intent : sent) {
                if (action.equals(intent.getAction())) {
                    return intent;
                }
            }
            Thread.sleep(25);
        }
        return null;
    }

    /**
     * The DEFAULT category is needed because implicit startActivity intents only resolve to
     * filters that declare it.
     */
    private void install(ComponentName activity, String action) {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    private SharedPreferences preferences() {
        AppComponent component = (AppComponent) ((MotoIOTService) app).generatedComponent();
        return (SharedPreferences) component.contextHolderProvider.get().lazyValue.getValue();
    }

    @Test
    public void knownCommandsStartTheJournalAndTriggerTheAssistant() throws Exception {
        install(JOURNAL, "com.motorola.journal.AUTO_RECORD_TRANSCRIBE_SUMMARIZE");
        deliver("+MOTOROLA", device(PRIMARY_UUID), "RECORD=1");
        Intent started = awaitActivity();
        assertEquals(JOURNAL, started.getComponent());
        // Exactly new-task and clear-task, with source BUDS, and the device address is saved under
        // the key the recording worker reads.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertEquals("BUDS", started.getStringExtra("source"));
        assertEquals(ADDRESS, preferences().getString("recording_device_address", null));

        deliver("+MOTOROLA", device(PRIMARY_UUID), "BVRA=1");
        // BVRA=1 sends the assistant trigger broadcast limited to the motobuds package.
        assertEquals("com.motorola.motobuds", awaitBroadcast("com.motorola.buds.ACTION_TRIGGER_MOTO_AI").getPackage());

        // A command other than +MOTOROLA is ignored even with a known argument.
        deliver("+OTHER", device(PRIMARY_UUID), "RECORD=1");
        assertNull(awaitActivity());
    }

    @Test
    public void configuredActionStartsTheActivityOfTheExactUuid() throws Exception {
        String uuid = "0a1b2c00-4899-11ee-be56-0242ac120002";
        // The model row holds the UUID upper-cased, while the action row holds it as the device
        // advertises it; of the two arguments only TAP=2 has a row, and it starts the named
        // activity in a new task.
        BudsActionsProvider.MODEL_IDS.add(new Object[]{uuid.toUpperCase(), "XT1027-44", "pro"});
        BudsActionsProvider.COMMAND_ACTIONS.add(new Object[]{uuid, null, "pro", "TAP=2", "START_ACTIVITY",
                "com.example.camera", null, "com.example.camera.Shutter", null, null, null, 0, null});
        deliver("+MOTOROLA", device(uuid), "TAP=1", "TAP=2");
        Intent started = awaitActivity();
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.Shutter"), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void derivedModelIdFindsTheBroadcastWithTypedExtras() throws Exception {
        // No row exists for the device's own UUID; the only model row is for another UUID, and the
        // action is keyed by its model id alone, yet the broadcast still reaches the target
        // package.
        BudsActionsProvider.MODEL_IDS.add(new Object[]{"ffff0000-4899-11ee-be56-0242ac120002", "XT1027-44", null});
        BudsActionsProvider.COMMAND_ACTIONS.add(new Object[]{null, "XT1027-44", null, "TAP=1", "SEND_BROADCAST", "com.example.target",
                "com.example.TAP", null, "{\"s\":\"x\",\"b\":true,\"i\":3,\"l\":3000000000,\"d\":1.5}", null, null, 0, null});
        deliver("+MOTOROLA", device("0a1b2c00-4899-11ee-be56-0242ac120002"), "TAP=1");
        Intent sent = awaitBroadcast("com.example.TAP");
        assertEquals("com.example.target", sent.getPackage());
        // The JSON extras arrive as string, boolean and int; the long 3000000000, beyond int
        // range, and the fractional 1.5 are not added.
        assertEquals("x", sent.getStringExtra("s"));
        assertTrue(sent.getBooleanExtra("b", false));
        assertEquals(3, sent.getIntExtra("i", 0));
        assertFalse(sent.hasExtra("l"));
        assertFalse(sent.hasExtra("d"));
    }

    @Test
    public void managedProfileIgnoresTheCommand() throws Exception {
        // A managed profile blocks even the journal start that succeeds in the first test.
        shadowOf(app.getSystemService(UserManager.class)).setManagedProfile(true);
        install(JOURNAL, "com.motorola.journal.AUTO_RECORD_TRANSCRIBE_SUMMARIZE");
        deliver("+MOTOROLA", device(PRIMARY_UUID), "RECORD=1");
        assertNull(awaitActivity());
    }

    @Test
    public void validationStopsAtTheFirstFailingCheck() {
        // The device has the feature, and the installed target declares the metadata key.
        shadowOf(app.getPackageManager()).setSystemFeature("com.example.feature", true);
        PackageInfo target = new PackageInfo();
        target.packageName = "com.example.target";
        target.applicationInfo = new android.content.pm.ApplicationInfo();
        target.applicationInfo.packageName = target.packageName;
        target.applicationInfo.metaData = new Bundle();
        target.applicationInfo.metaData.putBoolean("com.example.key", true);
        shadowOf(app.getPackageManager()).installPackage(target);

        // An action with no conditions passes; one whose target, feature, upper-cased model, SDK
        // and metadata key all match also passes, so the model comparison ignores case.
        assertTrue(valid(null, null, null, null, null));
        assertTrue(valid("com.example.target", "com.example.feature", Build.MODEL.toUpperCase(), Build.VERSION.SDK_INT, "com.example.key"));
        // Each false case breaks at least one condition: a minimum SDK one above the current,
        // another model, a missing feature, a key the target lacks, an absent package, or a key
        // with no target package.
        assertFalse(valid("com.example.target", "com.example.feature", Build.MODEL, Build.VERSION.SDK_INT + 1, "com.example.key"));
        assertFalse(valid("com.example.target", "com.example.feature", "other", null, null));
        assertFalse(valid("com.example.target", "com.example.missing", null, null, null));
        assertFalse(valid("com.example.target", null, null, null, "com.example.other"));
        assertFalse(valid("com.example.absent", null, null, null, "com.example.key"));
        assertFalse(valid(null, null, null, null, "com.example.key"));
    }

    /**
     * Builds a SEND_BROADCAST action whose package, feature, model, minimum SDK and metadata key
     * come from the arguments.
     */
    private boolean valid(String targetPackage, String feature, String model, Integer minSdk, String metadataKey) {
        return BluetoothHeadsetEventReceiver.isActionValid(app, new DeviceAction(ActionType.SEND_BROADCAST, targetPackage, null,
                null, null, feature, model, minSdk, metadataKey));
    }

    @Test
    public void launcherTakesTheFirstEnabledAppAsTheRecordingStateAllows() throws Exception {
        BluetoothHeadsetEventReceiver receiver = new BluetoothHeadsetEventReceiver();
        // Called first, with an empty intent, before the receiver's methods are used directly.
        receiver.injectIfNeeded(app, new Intent());
        install(RECORDER, "com.motorola.audiorecorder.START_AUDIORECORDER");
        receiver.startRecordingApp(app, ADDRESS);
        // With only the recorder installed, it is started by package.
        assertEquals("com.motorola.audiorecorder", shadowOf(app).getNextStartedActivity().getPackage());

        install(STYLUS, "com.motorola.stylus.AUTO_RECORD_TRANSCRIBE_SUMMARIZE");
        receiver.startRecordingApp(app, ADDRESS);
        // Once the stylus app is installed, it is chosen over the recorder.
        assertEquals(STYLUS, shadowOf(app).getNextStartedActivity().getComponent());

        install(JOURNAL, "com.motorola.journal.AUTO_RECORD_TRANSCRIBE_SUMMARIZE");
        Settings.Secure.putString(app.getContentResolver(), "Journal_audio_rec_state", "STARTED");
        Settings.Secure.putString(app.getContentResolver(), "Journal_audio_rec_source", "APP");
        // The journal, now preferred, is skipped and nothing starts while its recording state is
        // STARTED from source APP.
        receiver.startRecordingApp(app, ADDRESS);
        assertNull(shadowOf(app).getNextStartedActivity());

        Settings.Secure.putString(app.getContentResolver(), "Journal_audio_rec_source", "BUDS");
        receiver.startRecordingApp(app, ADDRESS);
        // With the source BUDS, the journal starts.
        assertEquals(JOURNAL, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
