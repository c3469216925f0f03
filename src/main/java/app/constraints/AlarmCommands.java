package app.constraints;

import androidx.work.Logger;

/**
 * The alarm command handler's log tag.
 */
public final class AlarmCommands {
    public static final String logTag = Logger.tagWithPrefix("CommandHandler");

    private AlarmCommands() {
    }
}
