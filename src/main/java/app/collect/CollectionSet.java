/*
 * Combines the set view with Collection under Kotlin's read-only marker.
 */
package app.collect;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface CollectionSet extends SetView, Collection, KMappedMarker {
}
