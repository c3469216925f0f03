/*
 * Builds Room's insertion adapter for recording_info_table: the SQL upsert text, and the binding
 * that copies a RecordingInfo into its five placeholders, with enum fields stored as their names.
 */
package recordinginfo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import recording.data.RecordingInfo;

/**
 * Access to recording_info_table. Writing a row replaces the app's earlier one.
 */
public final class RecordingInfoDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<RecordingInfo> inserter;

    public RecordingInfoDao(RoomDatabase database) {
        this.database = database;
        this.inserter = new EntityInsertionAdapter<RecordingInfo>(database) {
            @Override
            protected String createQuery() {
                // Keyed on appId, so writing JOURNAL twice leaves a single JOURNAL row that holds
                // the later values.
                return "INSERT OR REPLACE INTO `recording_info_table` (`appId`,`status`,`isCaseRecording`,`failureReason`,`lastUpdatedTime`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, RecordingInfo info) {
                // Placeholder indexes are 1-based and follow the column list above; appId is
                // non-null, so it is bound directly, and AUDIO_RECORDER goes in as
                // "AUDIO_RECORDER".
                statement.bindString(1, info.appId.name());
                if (info.status == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, info.status.name());
                }
                // SQLite has no boolean type, so true goes in as 1 and false as 0.
                statement.bindLong(3, info.isCaseRecording ? 1 : 0);
                if (info.failureReason == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, info.failureReason);
                }
                statement.bindLong(5, info.lastUpdatedTime);
            }
        };
    }
}
