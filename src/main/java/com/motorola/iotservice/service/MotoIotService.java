package com.motorola.iotservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.iot.MotoIotStub;

import feature.FeatureRegistry;
import feature.RemoteCameraHandler;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The bound IoT service: clients bind it for the IMotoIotManager binder.
 */
public final class MotoIotService extends Service {
    /**
     * Feature name to its handler, created on first use under this map's lock.
     */
    public final ConcurrentHashMap handlers = new ConcurrentHashMap();

    /**
     * Failure bundle like RemoteCameraHandler.errorBundle that also carries the code under "error_code".
     */
    public static Bundle createErrorBundle(MotoIotService service, String code, String message) {
        Bundle bundle = RemoteCameraHandler.errorBundle(message);
        bundle.putString("error_code", code);
        return bundle;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FeatureRegistry.registerFeatures();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MotoIotStub(this);
    }
}
