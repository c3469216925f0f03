/*
 * The statuses a RecordingInfo row stores; the DAO saves each one by its name.
 */
package model;

public enum RecordingState {
    STARTED,
    STOPPED,
    FAILED,
    UNKNOWN
}
