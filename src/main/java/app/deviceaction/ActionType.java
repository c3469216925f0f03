/*
 * Kinds of device action that DeviceActionExecutor.execute dispatches on by ordinal, so their
 * order matters.
 */
package app.deviceaction;

public enum ActionType {
    START_ACTIVITY,
    SEND_BROADCAST,
    UNKNOWN
}
