/*
 * Checks that the test application is MotoIOTService and that the worker factory in WorkManager's
 * configuration builds a RecordingStatusWorker from its class name; shared singletons are reset
 * after each test.
 */
package com.motorola.iotservice;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.motorola.iotservice.caserecording.RecordingStatusWorker;

import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void resetShared() throws Exception {
        SharedState.reset();
    }

    @Test
    public void hostCreatesTheApplicationWhoseFactoryBuildsTheWorker() {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof MotoIOTService);
        // Twelve-argument parameters with a random id, empty input, no tags, zero counts and null
        // runtime services; the worker is only built here, never run.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.<String>of(),
                new WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null, null);
        assertTrue(WorkManager.getInstance(app).getConfiguration().getWorkerFactory()
                .createWorkerWithDefaultFallback(app, RecordingStatusWorker.class.getName(), params)
                instanceof RecordingStatusWorker);
    }
}
