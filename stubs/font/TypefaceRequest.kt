// Stand-in for Compose's TypefaceRequest: family (null for the default), weight (100..1000) and
// style (0 normal, 1 italic); equal requests share a cache entry.
package font

data class TypefaceRequest(val fontFamily: Any?, val weight: Int, val style: Int)
