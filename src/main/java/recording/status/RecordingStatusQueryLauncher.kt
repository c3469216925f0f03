/*
 * Looks up the stored recording status for one app and returns it as a single-row MatrixCursor, or
 * null. Only the first element of appIds is used. A missing or unrecognised id, no matching row,
 * or any exception gives null. The row is fetched with a hand-bound Room query on the IO
 * dispatcher and mapped into a RecordingInfo. Its fields are then copied into cursor columns named
 * differently from the table's, and uri is used only in log text.
 */
package recording.status

import model.AppId
import model.RecordingState
import recording.data.RecordingInfo
import util.AndroidUtils
import app.deviceaction.LogTag
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log
import androidx.room.RoomSQLiteQuery
import com.motorola.iotservice.caserecording.RecordingStatusProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecordingStatusQueryLauncher(
    private val statusProvider: RecordingStatusProvider,
    private val uri: Uri,
    private val appIds: Array<String>?,
) : suspend (CoroutineScope) -> Cursor? {
    /**
     * The scope argument is ignored; the result comes from query.
     */
    override suspend fun invoke(scope: CoroutineScope): Cursor? = query()

    suspend fun query(): Cursor? = withContext(Dispatchers.IO) {
        try {
            withContext(Dispatchers.IO) {
                if (LogTag.logThreshold <= 10) {
                    Log.d(
                        LogTag.tag(),
                        "Fetching data from DB for $uri \t appId : ${appIds?.takeIf { it.isNotEmpty() }?.get(0)}",
                    )
                }
                // A null or empty array, for example emptyArray(), gives null here, and so does an
                // id that AppId.fromString cannot map.
                val appId = AppId.fromString(appIds?.firstOrNull() ?: return@withContext null)
                    ?: return@withContext null
                if (LogTag.logThreshold <= 10) Log.d(LogTag.tag(), "appId : $appId")
                // Load the stored recording info for this app
                val dao = statusProvider.recordingStore.recordingInfoDao
                // The statement has one placeholder; the pooled query object must be released,
                // which the finally block does.
                val query = RoomSQLiteQuery.acquire("SELECT * FROM recording_info_table WHERE appId = ?", 1)
                // The enum constant's name is what gets bound and compared with the stored appId
                // column.
                val appIdValue: String? = appId.name
                if (appIdValue == null) {
                    query.bindNull(1)
                } else {
                    query.bindString(1, appIdValue)
                }
                val database = dao.database
                database.assertNotMainThread()
                val dbCursor = database.query(query, null)
                val recordingInfo = try {
                    // Column indices are resolved before reading; a missing column throws, the
                    // finally block still closes the cursor, and the outer catch returns null.
                    val appIdIndex = AndroidUtils.getColumnIndexOrThrow(dbCursor, "appId")
                    val statusIndex = AndroidUtils.getColumnIndexOrThrow(dbCursor, "status")
                    val isCaseRecordingIndex = AndroidUtils.getColumnIndexOrThrow(dbCursor, "isCaseRecording")
                    val failureReasonIndex = AndroidUtils.getColumnIndexOrThrow(dbCursor, "failureReason")
                    val lastUpdatedTimeIndex = AndroidUtils.getColumnIndexOrThrow(dbCursor, "lastUpdatedTime")
                    // Only the first matching row is read; any further rows are ignored.
                    if (dbCursor.moveToFirst()) {
                        val appIdText = if (dbCursor.isNull(appIdIndex)) null else dbCursor.getString(appIdIndex)
                        // A null appId or status hits the non-null assertion, and an unknown appId
                        // name makes valueOf throw; both end in a null result.
                        val storedAppId = AppId.valueOf(appIdText!!)
                        val statusText = if (dbCursor.isNull(statusIndex)) null else dbCursor.getString(statusIndex)
                        // Unknown status names map to UNKNOWN
                        val status = statusText!!.let {
                            try {
                                RecordingState.valueOf(it)
                            } catch (e: IllegalArgumentException) {
                                RecordingState.UNKNOWN
                            }
                        }
                        // The flag is stored as an integer, and any nonzero value such as 1 reads
                        // as true.
                        val isCaseRecording = dbCursor.getInt(isCaseRecordingIndex) != 0
                        val failureReason =
                            if (dbCursor.isNull(failureReasonIndex)) null else dbCursor.getString(failureReasonIndex)
                        val lastUpdatedTime = dbCursor.getLong(lastUpdatedTimeIndex)
                        RecordingInfo(storedAppId, status, isCaseRecording, failureReason, lastUpdatedTime)
                    } else {
                        null
                    }
                } finally {
                    // The cursor and query are freed on both the found and the empty path; the
                    // elvis after finally then returns null when no row matched.
                    dbCursor.close()
                    query.release()
                } ?: return@withContext null
                // These column names are what callers read, and their order must match the value
                // array below.
                val cursor = MatrixCursor(
                    arrayOf(
                        "app_id",
                        "status",
                        "is_case_recording",
                        "failure_reason",
                        "timestamp",
                    ),
                )
                // The enums, Boolean and Long are stored as objects without conversion here.
                cursor.addRow(
                    arrayOf<Any?>(
                        recordingInfo.appId,
                        recordingInfo.status,
                        recordingInfo.isCaseRecording,
                        recordingInfo.failureReason,
                        recordingInfo.lastUpdatedTime,
                    ),
                )
                if (LogTag.logThreshold <= 10) Log.d(LogTag.tag(), "Returning Cursor with ${cursor.count} rows")
                cursor
            }
        } catch (e: Exception) {
            // Any exception is logged through its string form, and the caller receives null
            // instead of an error.
            Log.e(LogTag.tag(), "Error querying data : $e")
            null
        }
    }
}
