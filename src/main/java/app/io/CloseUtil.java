package app.io;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import dagger.hilt.android.internal.Contexts;

/**
 * Closing and context helpers for the receiver.
 */
public final class CloseUtil {
    private CloseUtil() {
    }

    /**
     * Closes the cursor; a failure in close is added to the one already thrown, if any.
     */
    public static void closeCursor(Cursor cursor, Throwable failure) {
        if (failure == null) {
            cursor.close();
            return;
        }
        try {
            cursor.close();
        } catch (Throwable closeFailure) {
            failure.addSuppressed(closeFailure);
        }
    }

    public static Application asApplication(Context context) {
        return Contexts.getApplication(context);
    }
}
