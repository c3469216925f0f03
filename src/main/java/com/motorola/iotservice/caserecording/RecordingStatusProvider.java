package com.motorola.iotservice.caserecording;

import L1.r_2;

import M1.o_2;
import M1.u_2;

import U1.l_2;
import U1.n_2;

import V2.e_2;

import W2.x_2;

import Y2.j;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.motorola.iotservice.database.RecordingInfoDatabase;

import di.Provider;

import i3.g_2;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import l1.k;

import model.AppId;
import model.RecordingState;

import recordinginfo.RecordingInfo;
import recordinginfo.RecordingInfoDao;

import recording.status.RecordingInfoWriteLauncher;
import recording.status.RecordingStatusQueryLauncher;

import repository.RecordingRepository;

import shared.AppIdMapper;

import app.deviceaction.LogTag;

/**
 * Insert-only provider for recording status reported by the allowed recorder apps. Delete and
 * update always throw.
 */
public final class RecordingStatusProvider extends ContentProvider {

    public static final Uri CONTENT_URI;
    public static final UriMatcher URI_MATCHER;
    public RecordingRepository recordingStore;

    static {
        Uri parse = Uri.parse("content://com.motorola.iotservice.provider.recording/recording_status");
        g_2.d(parse, "parse(...)");
        CONTENT_URI = parse;
        // Code 1 is the status collection and code 2 is one row by numeric id; anything else
        // yields -1.
        UriMatcher uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI("com.motorola.iotservice.provider.recording", "recording_status", 1);
        uriMatcher.addURI("com.motorola.iotservice.provider.recording", "recording_status/#", 2);
        URI_MATCHER = uriMatcher;
    }

    /**
     * Sends status to RecordingStatusWorker through unique work named "RecordingStatusUniqueWork".
     * The worker reads the "appName" and "recordingStatus" keys set here.
     */
    public static void enqueueRecordingStatusWork(Context context, String currentStatus) {
        String tag = LogTag.tag();
        int logThreshold = LogTag.logThreshold;
        if (logThreshold <= 10) {
            Log.d(tag, " startRecordingStatusWorker from provider  current Status : ".concat(currentStatus));
        }

        e_2[] pairs = {
                new e_2("appName", "audioRecorder"),
                new e_2("recordingStatus", currentStatus),
        };

        RecordingRepository builder = new RecordingRepository(7);

        // The bound of 2 must match the length of pairs.
        for (int i = 0; i < 2; i++) {
            e_2 pair = pairs[i];
            String key = (String) pair.g;
            builder.put(pair.h, key);
        }

        L1.g_2 data = builder.build();

        l_2 requestBuilder = new l_2(RecordingStatusWorker.class);
        ((n_2) requestBuilder.c).e = data;

        r_2 request = requestBuilder.c();

        u_2 workManager = u_2.f0(context);
        g_2.d(workManager, "getInstance(...)");

        List list = Collections.singletonList(request);
        new o_2(workManager, "RecordingStatusUniqueWork", 1, list).W();
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        g_2.e(uri, "uri");
        throw new UnsupportedOperationException("Delete operation is not implemented yet");
    }

    @Override
    public final String getType(Uri uri) {
        g_2.e(uri, "uri");
        int match = URI_MATCHER.match(uri);
        // Both URI forms report the same item MIME type.
        if (match != 1 && match != 2) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return "vnd.android.cursor.item/com.motorola.iotservice.provider.recording.recording_status";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        g_2.e(uri, "uri");
        String tag = LogTag.tag();
        int logThreshold = LogTag.logThreshold;
        if (logThreshold <= 10) {
            Context context = getContext();
            String packageName = context != null ? context.getPackageName() : null;
            Log.d(tag, "insert() called with URI: " + uri + ", package name: " + packageName + ", calling package: " + getCallingPackage());
        }
        // Inserts are accepted only on the collection URI, not on a row URI.
        if (URI_MATCHER.match(uri) != 1) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        if (contentValues == null) {
            throw new IllegalArgumentException("ContentValues cannot be null");
        }
        String callingPackage = getCallingPackage();
        // Only these packages may report recording status.
        String[] allowedPackages = {"com.motorola.journal", "com.motorola.audiorecorder"};
        LinkedHashSet<String> allowed = new LinkedHashSet<>(x_2.g0(2));
        for (int i = 0; i < 2; i++) {
            allowed.add(allowedPackages[i]);
        }
        // A missing or unlisted caller gets null instead of an exception, and nothing is stored or
        // enqueued.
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
        // An allowed package that fromPackageName does not map also returns null with nothing
        // stored.
        if (appId == null) {
            return null;
        }
        String tag3 = LogTag.tag();
        if (logThreshold <= 10) {
            Log.d(tag3, "appId : " + appId);
        }
        RecordingState recordingState;
        // A status that is not a RecordingState name returns null before any work is enqueued or
        // row written.
        try {
            String asString = contentValues.getAsString("status");
            g_2.d(asString, "getAsString(...)");
            recordingState = RecordingState.valueOf(asString);
        } catch (IllegalArgumentException unused) {
            return null;
        }

        // FAILED reaches the worker as "STOPPED". Other states enqueue no work but are still
        // stored.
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

        Boolean asBoolean = contentValues.getAsBoolean("is_case_recording");
        g_2.d(asBoolean, "getAsBoolean(...)");
        boolean booleanValue = asBoolean.booleanValue();
        String failureReason = contentValues.getAsString("failure_reason");
        // The stored timestamp is the insert time, not a value from the caller.
        long currentTimeMillis = System.currentTimeMillis();

        RecordingInfo recordingInfo = new RecordingInfo(appId, recordingState, booleanValue, failureReason, currentTimeMillis);
        String tag4 = LogTag.tag();
        if (logThreshold <= 10) {
            Log.d(tag4, "recording values to be inserted : " + recordingInfo + "  status : " + recordingState);
        }

        // The returned row id becomes the last path segment: id 5 gives ".../recording_status/5".
        long rowId = ((Number) r3.x_2.p(
                j.g,
                new RecordingInfoWriteLauncher(this, recordingInfo, null)
        )).longValue();

        // Observers are notified on the URI passed in, without the row id.
        Context context3 = getContext();
        if (context3 != null) {
            ContentResolver contentResolver = context3.getContentResolver();
            if (contentResolver != null) {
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

        // The provider cannot start without an application context.
        if (applicationContext == null) {
            throw new IllegalStateException();
        }

        Provider provider = (Provider) (ProviderMarker) a.a_2.x(k3.a_2.w(applicationContext.getApplicationContext()));
        AppIdMapper appIdMapper = provider.appIdMapper;
        Context context2 = provider.applicationContextModule.a;

        if (context2 != null) {
            appIdMapper.getClass();
            AppIdMapper companion = RecordingInfoDatabase.Companion;
            RecordingInfoDatabase database = RecordingInfoDatabase.INSTANCE;
            // Builds the shared database on first use.
            if (database == null) {
                synchronized (companion) {
                    Context databaseContext = context2.getApplicationContext();
                    g_2.d(databaseContext, "getApplicationContext(...)");
                    z1.l_2 databaseBuilder = k.j(databaseContext, RecordingInfoDatabase.class, "recording_info_database");
                    databaseBuilder.l = true;
                    databaseBuilder.m = true;
                    database = (RecordingInfoDatabase) databaseBuilder.b();
                    RecordingInfoDatabase.INSTANCE = database;
                }
            }
            RecordingInfoDao recordingInfoDAO = database.recordingInfoDao();
            g_2.e(recordingInfoDAO, "recordingInfoDAO");
            // Every insert and query in this provider goes through this repository; it is built
            // only here.
            RecordingRepository recordingStore = new RecordingRepository();
            recordingStore.recordingInfoDao = recordingInfoDAO;
            this.recordingStore = recordingStore;
            return true;
        }

        // A null context from the module fails provider creation.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        g_2.e(uri, "uri");
        String tag = LogTag.tag();
        if (LogTag.logThreshold <= 10) {
            Log.d(tag, "query() called with URI: " + uri);
        }
        RecordingStatusQueryLauncher recordingStatusQueryLauncher = new RecordingStatusQueryLauncher(null, uri, this, selectionArgs);
        return (Cursor) r3.x_2.p(j.g, recordingStatusQueryLauncher);
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        g_2.e(uri, "uri");
        throw new UnsupportedOperationException("Update operation is not implemented yet");
    }

    public interface ProviderMarker {}
}
