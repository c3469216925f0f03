/*
 * An immutable Room row that records a recorder app's latest status, whether it was a case
 * recording, an optional failure reason and a timestamp.
 */
package recording.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import model.AppId;
import model.RecordingState;

/**
 * The last status one recorder app reported: one row per app.
 */
@Entity(tableName = "recording_info_table")
public final class RecordingInfo {
    @PrimaryKey
    @NonNull
    public final AppId appId;
    /**
     * May be null; the DAO then binds SQL NULL.
     */
    public final RecordingState status;
    /**
     * Stored as 1 or 0.
     */
    public final boolean isCaseRecording;
    /**
     * May be null, and is then stored as SQL NULL.
     */
    public final String failureReason;
    public final long lastUpdatedTime;

    public RecordingInfo(@NonNull AppId appId, RecordingState status, boolean isCaseRecording, String failureReason, long lastUpdatedTime) {
        this.appId = appId;
        this.status = status;
        this.isCaseRecording = isCaseRecording;
        this.failureReason = failureReason;
        this.lastUpdatedTime = lastUpdatedTime;
    }

    @Override
    public String toString() {
        return "RecordingInfo(appId=" + appId + ", status=" + status + ", isCaseRecording=" + isCaseRecording + ", failureReason=" + failureReason + ", lastUpdatedTime=" + lastUpdatedTime + ")";
    }
}
