// Stand-in for Compose's TypefaceResult: the resolved typeface and whether it may be cached.
package font

class TypefaceResult(val value: Any, private val cacheable: Boolean) {
    fun isCacheable(): Boolean = cacheable
}
