/*
 * Read-only set contract: java.util.Set tagged with Kotlin's mapped-collection marker.
 */
package app.collect;

import java.util.Collection;
import java.util.Set;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface SetView extends Set, Collection, KMappedMarker {
}
