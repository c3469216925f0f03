/*
 * Turns every broadcast this receiver gets into a single start of SystemAlarmService with the
 * ACTION_CONSTRAINTS_CHANGED action. onReceive is final, so subclasses only choose which
 * broadcasts arrive, not how they are handled.
 */
package app.constraints;

import androidx.work.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

public abstract class ConstraintChangeReceiver extends BroadcastReceiver {
    public static final String TAG = Logger.tagWithPrefix("ConstraintProxy");

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Logger.get().debug(TAG, "onReceive : " + intent);
        // Reading the field initializes AlarmCommands.
        String commandTag = AlarmCommands.logTag;
        // The incoming intent's action and extras are not copied into the service intent.
        Intent serviceIntent = new Intent(context, SystemAlarmService.class);
        serviceIntent.setAction("ACTION_CONSTRAINTS_CHANGED");
        context.startService(serviceIntent);
    }
}
