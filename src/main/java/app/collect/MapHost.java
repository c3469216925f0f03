/*
 * Mutable map whose build() returns a read-only-marked MapBuilder counterpart.
 */
package app.collect;

import java.util.Map;

import kotlin.jvm.internal.markers.KMutableMap;

public interface MapHost extends Map, KMutableMap {
    MapBuilder build();
}
