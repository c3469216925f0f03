// Stand-in for Compose's TypefaceRequestCache: resolved typefaces by request, under its lock.
package util

import cache.LruStore

class TypefaceCacheHolder {
    val lock = Any()
    val cache = LruStore(16)
}
