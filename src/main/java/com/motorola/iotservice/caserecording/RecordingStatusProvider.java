/*
 * Exposes a content provider through which two allowed apps report recording status. insert checks
 * the caller's package, maps it to an AppId and parses the status. It then enqueues a single
 * replaceable RecordingStatusWorker job, stores a RecordingInfo row by blocking on a coroutine,
 * notifies observers and returns the new row's URI. query blocks the same way on a launcher that
 * receives the URI and selection arguments. onCreate wires recordingStore to a lazily built,
 * shared Room database, so it has to complete before any insert or query. delete and update throw
 * UnsupportedOperationException.
 */
package com.motorola.iotservice.caserecording;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import kotlin.coroutines.EmptyCoroutineContext;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.motorola.iotservice.database.RecordingInfoDatabase;

import di.AppComponent;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;


import model.AppId;
import model.RecordingState;

import recording.data.RecordingInfo;
import recordinginfo.RecordingInfoDao;

import recording.status.RecordingInfoWriteLauncher;
import recording.status.RecordingStatusQueryLauncher;

import repository.RecordingRepository;

import shared.AppIdMapper;

import app.deviceaction.LogTag;

public final class RecordingStatusProvider extends ContentProvider {

    public static final Uri CONTENT_URI;
    /**
     * Match code 1 is the whole recording_status path and 2 is that path followed by a numeric id;
     * anything else yields -1.
     */
    public static final UriMatcher URI_MATCHER;
    /**
     * Assigned only in onCreate.
     */
    public RecordingRepository recordingStore;

    static {
        Uri parse = Uri.parse("content://com.motorola.iotservice.provider.recording/recording_status");
        Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
        CONTENT_URI = parse;
        UriMatcher uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI("com.motorola.iotservice.provider.recording", "recording_status", 1);
        uriMatcher.addURI("com.motorola.iotservice.provider.recording", "recording_status/#", 2);
        URI_MATCHER = uriMatcher;
    }

    /**
     * Enqueues the worker with the two input keys that RecordingStatusWorker.doWork reads. The
     * unique name with REPLACE means a new status cancels any earlier request still pending or
     * running; for example, STARTED followed quickly by STOPPED leaves only the STOPPED job.
     */
    public static void enqueueRecordingStatusWork(Context context, String currentStatus) {
        String tag = LogTag.tag();
        int logThreshold = LogTag.logThreshold;
        // Debug output is gated on logThreshold being 10 or lower; the same check recurs
        // throughout.
        if (logThreshold <= 10) {
            Log.d(tag, " startRecordingStatusWorker from provider  current Status : ".concat(currentStatus));
        }

        Pair[] pairs = {
                new Pair("appName", "audioRecorder"),
                new Pair("recordingStatus", currentStatus),
        };

        Data.Builder builder = new Data.Builder();

        // The bound of 2 matches the length of the pairs array.
        for (int i = 0; i < 2; i++) {
            Pair pair = pairs[i];
            String key = (String) pair.getFirst();
            builder.put(key, pair.getSecond());
        }

        Data data = builder.build();

        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(RecordingStatusWorker.class);
        requestBuilder.setInputData(data);

        OneTimeWorkRequest request = requestBuilder.build();

        WorkManager workManager = WorkManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(...)");

        List list = Collections.singletonList(request);
        workManager.enqueueUniqueWork("RecordingStatusUniqueWork", ExistingWorkPolicy.REPLACE, list);
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw new UnsupportedOperationException("Delete operation is not implemented yet");
    }

    @Override
    public final String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        int match = URI_MATCHER.match(uri);
        // Both the collection code and the row code report the single-item MIME type.
        if (match != 1 && match != 2) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return "vnd.android.cursor.item/com.motorola.iotservice.provider.recording.recording_status";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        String tag = LogTag.tag();
        int logThreshold = LogTag.logThreshold;
        if (logThreshold <= 10) {
            Context context = getContext();
            String packageName = context != null ? context.getPackageName() : null;
            Log.d(tag, "insert() called with URI: " + uri + ", package name: " + packageName + ", calling package: " + getCallingPackage());
        }
        // Only the collection URI accepts inserts; a row URI such as recording_status/5 is
        // rejected.
        if (URI_MATCHER.match(uri) != 1) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        if (contentValues == null) {
            throw new IllegalArgumentException("ContentValues cannot be null");
        }
        String callingPackage = getCallingPackage();
        // Only these packages may report recording status.
        String[] allowedPackages = {"com.motorola.journal", "com.motorola.audiorecorder"};
        LinkedHashSet<String> allowed = new LinkedHashSet<>(MapsKt.mapCapacity(2));
        for (int i = 0; i < 2; i++) {
            allowed.add(allowedPackages[i]);
        }
        // A caller without a package name, or one outside the set, gets null instead of an
        // exception.
        if (callingPackage == null || !allowed.contains(callingPackage)) {
            String tag2 = LogTag.tag();
            if (logThreshold <= 10) {
                Log.w(tag2, "Unauthorized or unknown app (" + getCallingPackage() + ") attempted to insert recording data!");
            }
            return null;
        }
        AppIdMapper companion = AppId.Companion;
        String callingPackage2 = getCallingPackage();
        companion.getClass();
        AppId appId = AppIdMapper.fromPackageName(callingPackage2);
        // A package with no AppId mapping is also answered with null and nothing is stored.
        if (appId == null) {
            return null;
        }
        String tag3 = LogTag.tag();
        if (logThreshold <= 10) {
            Log.d(tag3, "appId : " + appId);
        }
        RecordingState recordingState;
        try {
            // The status must be the exact name of a RecordingState constant; an unknown name
            // makes valueOf throw IllegalArgumentException, which is answered with null. A missing
            // key fails the not-null check, which throws instead.
            String asString = contentValues.getAsString("status");
            Intrinsics.checkNotNullExpressionValue(asString, "getAsString(...)");
            recordingState = RecordingState.valueOf(asString);
        } catch (IllegalArgumentException unused) {
            return null;
        }

        // FAILED is passed to the worker as "STOPPED". Any other state enqueues no work but is
        // still stored below.
        if (recordingState == RecordingState.STARTED) {
            Context context = getContext();
            if (context != null) {
                enqueueRecordingStatusWork(context, "STARTED");
            }
        } else if (recordingState == RecordingState.STOPPED || recordingState == RecordingState.FAILED) {
            Context context2 = getContext();
            if (context2 != null) {
                enqueueRecordingStatusWork(context2, "STOPPED");
            }
        }

        // is_case_recording must be present, or the not-null check throws; failure_reason may be
        // absent and is stored as null.
        Boolean asBoolean = contentValues.getAsBoolean("is_case_recording");
        Intrinsics.checkNotNullExpressionValue(asBoolean, "getAsBoolean(...)");
        boolean booleanValue = asBoolean.booleanValue();
        String failureReason = contentValues.getAsString("failure_reason");
        long currentTimeMillis = System.currentTimeMillis();

        RecordingInfo recordingInfo = new RecordingInfo(appId, recordingState, booleanValue, failureReason, currentTimeMillis);
        String tag4 = LogTag.tag();
        if (logThreshold <= 10) {
            Log.d(tag4, "recording values to be inserted : " + recordingInfo + "  status : " + recordingState);
        }

        long rowId;
        try {
            // runBlocking holds the calling thread until the write finishes and yields the row id
            // as a Number.
            rowId = ((Number) BuildersKt.runBlocking(
                    EmptyCoroutineContext.INSTANCE,
                    new RecordingInfoWriteLauncher(this, recordingInfo)
            )).longValue();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }

        Context context3 = getContext();
        if (context3 != null) {
            ContentResolver contentResolver = context3.getContentResolver();
            if (contentResolver != null) {
                // Observers registered on the collection URI are told that a row was added.
                contentResolver.notifyChange(uri, null);
            }
        }

        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(rowId));
    }

    @Override
    public final boolean onCreate() {
        String tag = LogTag.tag();

        if (LogTag.logThreshold <= 10) {
            Log.d(tag, "onCreate() called");
        }

        Context context = getContext();
        Context applicationContext = context != null ? context.getApplicationContext() : null;

        // Without an application context the provider cannot start, so creation fails with
        // IllegalStateException.
        if (applicationContext == null) {
            throw new IllegalStateException();
        }

        // ProviderMarker is the entry point used to reach the app component from this provider.
        AppComponent component = (AppComponent) EntryPointAccessors.fromApplication(applicationContext.getApplicationContext(), ProviderMarker.class);
        AppIdMapper appIdMapper = component.appIdMapper;
        Context context2 = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);

        if (context2 != null) {
            appIdMapper.getClass();
            AppIdMapper companion = RecordingInfoDatabase.Companion;
            RecordingInfoDatabase database = RecordingInfoDatabase.INSTANCE;
            // Builds the shared database on first use, once, even when two calls arrive together.
            if (database == null) {
                // The second read inside the lock makes a thread that waited for the lock reuse
                // the database built by the first thread.
                synchronized (companion) {
                    database = RecordingInfoDatabase.INSTANCE;
                    if (database == null) {
                        Context databaseContext = context2.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(databaseContext, "getApplicationContext(...)");
                        RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(databaseContext, RecordingInfoDatabase.class, "recording_info_database");
                        // Main-thread queries are permitted, and a schema downgrade drops and
                        // recreates the tables instead of failing.
                        databaseBuilder.allowMainThreadQueries();
                        databaseBuilder.fallbackToDestructiveMigrationOnDowngrade();
                        database = (RecordingInfoDatabase) databaseBuilder.build();
                        RecordingInfoDatabase.INSTANCE = database;
                    }
                }
            }
            RecordingInfoDao recordingInfoDAO = database.recordingInfoDao();
            Intrinsics.checkNotNullParameter(recordingInfoDAO, "recordingInfoDAO");
            RecordingRepository recordingStore = new RecordingRepository();
            recordingStore.recordingInfoDao = recordingInfoDAO;
            this.recordingStore = recordingStore;
            return true;
        }

        // Reached when the component's module yields a null context.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        String tag = LogTag.tag();
        if (LogTag.logThreshold <= 10) {
            Log.d(tag, "query() called with URI: " + uri);
        }
        RecordingStatusQueryLauncher recordingStatusQueryLauncher = new RecordingStatusQueryLauncher(this, uri, selectionArgs);
        try {
            // As with insert, the calling thread blocks until the launcher produces the cursor.
            return (Cursor) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, recordingStatusQueryLauncher);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        throw new UnsupportedOperationException("Update operation is not implemented yet");
    }

    /**
     * Marker type passed to EntryPointAccessors.fromApplication in onCreate.
     */
    public interface ProviderMarker {}
}
