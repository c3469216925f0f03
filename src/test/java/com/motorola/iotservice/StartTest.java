package com.motorola.iotservice;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.motorola.iotservice.caserecording.RecordingStatusWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void hostCreatesTheApplicationWhoseFactoryBuildsTheWorker() {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof MotoIOTService);
        Configuration configuration = ((MotoIOTService) app).getWorkManagerConfiguration();
        assertSame(((MotoIOTService) app).workerFactory, configuration.getWorkerFactory());
    }
}
