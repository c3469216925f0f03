/*
 * Read-only list contract: java.util.List tagged with Kotlin's mapped-collection marker.
 */
package app.collect;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ListView extends List, Collection, KMappedMarker {
}
