/*
 * Declares the Room database that holds the single RecordingInfo table, and hands out one
 * RecordingInfoDao per database object.
 */
package com.motorola.iotservice.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import recording.data.RecordingInfo;

import recordinginfo.RecordingInfoDao;

import shared.AppIdMapper;

/**
 * The app's Room database, recording_info_database, shared through INSTANCE.
 */
@Database(entities = {RecordingInfo.class}, version = 1, exportSchema = false)
public abstract class RecordingInfoDatabase extends RoomDatabase {
    public static final AppIdMapper Companion = new AppIdMapper();
    public static volatile RecordingInfoDatabase INSTANCE;

    private RecordingInfoDao recordingInfoDao;

    // Synchronized so that threads racing on first use share one DAO instead of each building its
    // own.
    public synchronized RecordingInfoDao recordingInfoDao() {
        if (recordingInfoDao == null) {
            recordingInfoDao = new RecordingInfoDao(this);
        }
        return recordingInfoDao;
    }
}
