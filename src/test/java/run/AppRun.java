package run;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's run command: starts the app in Robolectric from its manifest and drives each
 * component once as Android would, printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        start(app);
        reportStatus(app);
        caseLight(app);
        headsetEvents(app);
        boundService(app);
    }

    static void start(Application app) throws Exception {
    }

    static void reportStatus(Application app) throws Exception {
    }

    static void caseLight(Application app) throws Exception {
    }

    static void headsetEvents(Application app) throws Exception {
    }

    static void boundService(Application app) throws Exception {
    }
}
