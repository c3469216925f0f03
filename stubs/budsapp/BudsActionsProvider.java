// Stand-in for the buds app's provider (authority com.motorola.motobuds.provider), which belongs to another app.
// model_ids gives every row of MODEL_IDS; command_actions gives the rows of COMMAND_ACTIONS whose set key columns
// (uuid, model_id, device_variation) equal the query's parameters. Runs and tests fill the two tables and register the
// provider.
package budsapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class BudsActionsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.motorola.motobuds.provider";
    public static final String[] MODEL_ID_COLUMNS = {"uuid", "model_id", "device_variation"};
    public static final String[] ACTION_COLUMNS = {"uuid", "model_id", "device_variation", "at_command_argument",
            "action_type", "target_package", "target_action", "target_class", "extras_json", "system_feature_flag",
            "phone_model", "min_sdk", "required_metadata_key"};
    public static final List<Object[]> MODEL_IDS = new ArrayList<>();
    public static final List<Object[]> COMMAND_ACTIONS = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if ("model_ids".equals(uri.getLastPathSegment())) {
            MatrixCursor cursor = new MatrixCursor(MODEL_ID_COLUMNS);
            for (Object[] row : MODEL_IDS) {
                cursor.addRow(row);
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(ACTION_COLUMNS);
        for (Object[] row : COMMAND_ACTIONS) {
            boolean matches = true;
            for (int i = 0; i < 3; i++) {
                matches &= row[i] == null || ((String) row[i]).equalsIgnoreCase(uri.getQueryParameter(ACTION_COLUMNS[i]));
            }
            if (matches) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
