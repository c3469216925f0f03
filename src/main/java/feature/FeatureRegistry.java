/*
 * Keeps a static map from feature name to a factory lambda and builds handlers from it.
 * registerFeatures must run before createFeature; otherwise lookups find nothing and return null.
 * createFeature logs and returns null both when no factory is found and when the factory throws,
 * so callers must handle null.
 */
package feature;

import android.content.Context;
import android.util.Log;

import dispatch.ErrorDispatcher;
import dispatch.ResultDispatcher;

import iteration.EntryIterator;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public abstract class FeatureRegistry {
    /**
     * Keys are feature names and values are Function3 factories taking context, result dispatcher
     * and error dispatcher; entries are kept in insertion order.
     */
    public static final LinkedHashMap factories = new LinkedHashMap();

    public static RemoteCameraHandler createFeature(String featureName, Context context, ResultDispatcher asyncResultCallback, ErrorDispatcher asyncErrorCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Function3 factory = (Function3) factories.get(featureName);
        if (factory == null) {
            Log.e("FeatureRegistry", "createFeature: No factory registered for feature '" + featureName + "'");
            return null;
        }
        try {
            // The result is cast to RemoteCameraHandler. A factory that returns another type
            // throws ClassCastException, which is caught below and turned into null.
            return (RemoteCameraHandler) factory.invoke(context, asyncResultCallback, asyncErrorCallback);
        } catch (Exception e) {
            Log.e("FeatureRegistry", "createFeature: Factory for '" + featureName + "' failed to create instance", e);
            return null;
        }
    }

    public static void registerFeatures() {
        Log.d("FeatureRegistry", "Initializing feature registry...");
        // Runs once per FeatureType entry. Each pass registers the same "RemoteCamera" key with
        // the same factory, so every pass after the first logs the overwrite warning and replaces
        // the entry with an identical one.
        EntryIterator iterator = new EntryIterator(1, FeatureType.ENTRIES);
        while (iterator.hasNext()) {
            FeatureType feature = (FeatureType) iterator.next();
            try {
                String name = "RemoteCamera";
                FeatureFactory featureFactory = FeatureFactory.instance;
                LinkedHashMap registry = factories;
                if (registry.containsKey(name)) {
                    Log.w("FeatureRegistry", "Feature '" + name + "' is already registered. Overwriting.");
                }
                registry.put(name, featureFactory);
                Log.d("FeatureRegistry", "Successfully loaded and registered: " + name);
            } catch (Exception e) {
                Log.e("FeatureRegistry", "Failed to register feature: " + feature.name(), e);
            }
        }
    }
}
