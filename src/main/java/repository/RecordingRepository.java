package repository;

import recordinginfo.RecordingInfoDao;

/**
 * The provider's store: every insert and query goes through its DAO.
 */
public final class RecordingRepository {
    public RecordingInfoDao recordingInfoDao;
}
