// Stand-in for Compose's LruCache: keeps the most recently used entries.
package cache

class LruStore(maxSize: Int) : android.util.LruCache<Any, Any>(maxSize)
