package model;

import shared.AppIdMapper;

/**
 * The recorder apps that may report recording status.
 */
public enum AppId {
    JOURNAL,
    AUDIO_RECORDER;

    public static final AppIdMapper Companion = new AppIdMapper();

    /**
     * The value whose name is given, ignoring case, or null when none has it.
     */
    public static AppId fromString(String value) {
        for (AppId appId : values()) {
            if (appId.name().equalsIgnoreCase(value)) {
                return appId;
            }
        }
        return null;
    }
}
