/*
 * Checks that a constraint-change receiver, given a power-connected broadcast, starts
 * WorkManager's SystemAlarmService with the constraints-changed action.
 */
package app.constraints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.impl.background.systemalarm.SystemAlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstraintChangeReceiverTest {
    /**
     * A bare subclass, so the inherited onReceive is what runs.
     */
    static final class BatteryProxy extends ConstraintChangeReceiver {
    }

    @Test
    public void broadcastStartsTheAlarmServiceWithConstraintsChanged() {
        Application app = ApplicationProvider.getApplicationContext();
        new BatteryProxy().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        // Robolectric records started services instead of running them; this reads the first one
        // recorded.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SystemAlarmService.class.getName(), started.getComponent().getClassName());
        assertEquals("ACTION_CONSTRAINTS_CHANGED", started.getAction());
    }
}
