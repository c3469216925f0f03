/*
 * Inserts one RecordingInfo row through the store's DAO on the IO dispatcher inside an explicit
 * transaction and returns the id the inserter reports. invoke ignores its scope and delegates to
 * write.
 */
package recording.status

import recording.data.RecordingInfo
import com.motorola.iotservice.caserecording.RecordingStatusProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecordingInfoWriteLauncher(
    private val statusProvider: RecordingStatusProvider,
    private val recordingInfo: RecordingInfo,
) : suspend (CoroutineScope) -> Long {
    override suspend fun invoke(scope: CoroutineScope): Long = write()

    suspend fun write(): Long = withContext(Dispatchers.IO) {
        val dao = statusProvider.recordingStore.recordingInfoDao
        val db = dao.database
        db.assertNotMainThread()
        db.beginTransaction()
        try {
            val insertedId = dao.inserter.insertAndReturnId(recordingInfo)
            // This line is reached only if the insert returns, so a thrown exception leaves the
            // transaction unmarked and the finally block rolls it back.
            db.setTransactionSuccessful()
            insertedId
        } finally {
            db.endTransaction()
        }
    }
}
