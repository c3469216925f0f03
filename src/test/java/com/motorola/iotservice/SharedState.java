/*
 * Cancels and awaits pending WorkManager work, drops both HID host manager instances, closes and
 * drops the recording database, then clears WorkManager's default instance and delegate so the
 * next test's application builds its own.
 */
package com.motorola.iotservice;

import androidx.work.impl.WorkManagerImpl;

import bluetooth.HidHostManager;

import com.motorola.iotservice.database.RecordingInfoDatabase;

import java.lang.reflect.Field;

/**
 * The app's process-wide instances outlive one Robolectric application; tests start each one anew.
 */
public final class SharedState {
    private SharedState() {
    }

    public static void reset() throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance();
        if (workManager != null) {
            workManager.cancelAllWork().getResult().get();
        }
        HidHostManager.INSTANCE = null;
        HidHostManager.fallbackInstance = null;
        if (RecordingInfoDatabase.INSTANCE != null) {
            RecordingInfoDatabase.INSTANCE.close();
            RecordingInfoDatabase.INSTANCE = null;
        }
        // The field is private, so reflection clears it; this must come after getInstance() above,
        // which reads it to find the work to cancel.
        Field defaultInstance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
        WorkManagerImpl.setDelegate(null);
    }
}
