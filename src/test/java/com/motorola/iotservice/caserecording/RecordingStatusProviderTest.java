/*
 * Drives RecordingStatusProvider through the content resolver as if called from different
 * packages. It checks that a report is stored per app, that observers are notified, that rejected
 * input stores nothing and that unsupported operations throw. It also checks that each accepted
 * status enqueues the unique recording-status work with the status the worker receives.
 */
package com.motorola.iotservice.caserecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.motorola.iotservice.SharedState;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordingStatusProviderTest {
    private static final Uri URI = RecordingStatusProvider.CONTENT_URI;

    private Application app;
    private ContentResolver resolver;
    private RecordingStatusProvider provider;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        resolver = app.getContentResolver();
        // The local provider instance is needed so its shadow can fake the calling package, which
        // decides the app a report is stored under.
        provider = (RecordingStatusProvider) resolver.acquireContentProviderClient(URI).getLocalContentProvider();
    }

    @After
    public void resetShared() throws Exception {
        SharedState.reset();
    }

    /**
     * Sets the fake caller first, because inserts from unknown packages are rejected; the values
     * always carry the case-recording flag and a failure reason.
     */
    private Uri insertAs(String callingPackage, String status) {
        shadowOf(provider).setCallingPackage(callingPackage);
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("is_case_recording", true);
        values.put("failure_reason", "mic busy");
        return resolver.insert(URI, values);
    }

    /**
     * Reads the status the last insert handed to the worker from the stored work spec's input
     * data; the DAO read runs on a separate thread through supplyAsync and is awaited.
     */
    private String enqueuedStatus() throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("RecordingStatusUniqueWork").get();
        // Exactly one entry must exist under the unique name, even after a second insert.
        assertEquals(1, infos.size());
        return CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                .getWorkSpec(infos.get(0).getId().toString()).input.getString("recordingStatus")).get();
    }

    @Test
    public void reportedStatusIsStoredNotifiedAndReadBack() {
        // A one-element array lets the anonymous observer set a flag the test can read.
        boolean[] notified = {false};
        resolver.registerContentObserver(URI, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                notified[0] = true;
            }
        });
        Uri row = insertAs("com.motorola.journal", "STARTED");
        // Runs pending main-looper tasks so any posted notification is delivered before the
        // checks.
        shadowOf(app.getMainLooper()).idle();

        // The returned row URI is the content URI plus one path segment, the row id.
        assertEquals(URI.buildUpon().appendPath(row.getLastPathSegment()).build(), row);
        assertTrue(notified[0]);
        // The app id goes in the selection arguments, not the selection; the row is named JOURNAL
        // after the calling package com.motorola.journal.
        try (Cursor cursor = resolver.query(URI, null, null, new String[]{"JOURNAL"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("JOURNAL", cursor.getString(cursor.getColumnIndexOrThrow("app_id")));
            assertEquals("STARTED", cursor.getString(cursor.getColumnIndexOrThrow("status")));
            assertEquals("true", cursor.getString(cursor.getColumnIndexOrThrow("is_case_recording")));
            assertEquals("mic busy", cursor.getString(cursor.getColumnIndexOrThrow("failure_reason")));
            assertTrue(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")) > 0);
        }
    }

    @Test
    public void oneRowPerAppIsKept() {
        insertAs("com.motorola.audiorecorder", "STARTED");
        // A second report from the same package replaces the first, leaving one row with the later
        // status.
        insertAs("com.motorola.audiorecorder", "FAILED");
        try (Cursor cursor = resolver.query(URI, null, null, new String[]{"AUDIO_RECORDER"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("FAILED", cursor.getString(cursor.getColumnIndexOrThrow("status")));
        }
    }

    @Test
    public void rejectedInsertsStoreNothing() {
        // A package outside the accepted set and a status outside the accepted set each make
        // insert return null and store nothing, so the query returns null rather than an empty
        // cursor.
        assertNull(insertAs("com.example.other", "STARTED"));
        assertNull(insertAs("com.motorola.journal", "PAUSED"));
        assertNull(resolver.query(URI, null, null, new String[]{"JOURNAL"}, null));
        // Inserting on an item URI or with null values throws instead of returning null.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(Uri.withAppendedPath(URI, "3"), new ContentValues()));
        assertThrows(IllegalArgumentException.class, () -> provider.insert(URI, null));
    }

    @Test
    public void queryAndTypeBranches() {
        // Query returns null both for an app id with no row and when no selection arguments are
        // given.
        assertNull(resolver.query(URI, null, null, new String[]{"NOBODY"}, null));
        assertNull(resolver.query(URI, null, null, null, null));
        assertEquals("vnd.android.cursor.item/com.motorola.iotservice.provider.recording.recording_status", resolver.getType(Uri.withAppendedPath(URI, "4")));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(URI, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.update(URI, new ContentValues(), null, null));
    }

    @Test
    public void eachStateEnqueuesItsWorkerStatus() throws Exception {
        // STARTED reaches the worker unchanged, while FAILED reaches it as STOPPED.
        insertAs("com.motorola.journal", "STARTED");
        assertEquals("STARTED", enqueuedStatus());
        insertAs("com.motorola.journal", "FAILED");
        assertEquals("STOPPED", enqueuedStatus());
    }
}
