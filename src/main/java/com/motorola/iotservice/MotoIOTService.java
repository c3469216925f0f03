package com.motorola.iotservice;

import L1.a_2;

import S2.b_2;

import android.app.Application;

import di.MotoIOTServiceInjector;
import di.Provider;

import java.util.Collections;

import n1.h_2;

public final class MotoIOTService extends Application implements a_2, b_2 {
    public r1.a_2 workerFactory;
    public boolean injected = false;
    public final Q2.a_2 lazyComponent = new Q2.a_2(new h_2(13, this));

    @Override
    public final Object a() {
        return lazyComponent.a();
    }

    @Override
    public void onCreate() {
        // Injection runs only once. The map key must equal RecordingStatusWorker's class name, or
        // that worker gets no factory.
        if (!this.injected) {
            this.injected = true;
            this.workerFactory = new r1.a_2(Collections.singletonMap("com.motorola.iotservice.caserecording.RecordingStatusWorker", ((Provider) (MotoIOTServiceInjector) lazyComponent.a()).recordingStatusWorkerFactory));
        }
        super.onCreate();
    }
}
