/*
 * Read-only-marked map that exposes a mutable MapHost through host().
 */
package app.collect;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface MapBuilder extends Map, KMappedMarker {
    MapHost host();
}
