// Stands in for androidx.arch.core's SafeIterableMap, whose fields are not public: entries linked in insertion order,
// from start to end, and their count; get(key) finds an entry.
package collection;

public class SafeIterableMap {
    public Entry start;
    public Entry end;
    public int size;

    public Entry get(Object key) {
        for (Entry entry = start; entry != null; entry = entry.next) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Stands in for SafeIterableMap.Entry: its key and value, and the entries after and before it.
     */
    public static class Entry {
        public final Object key;
        public final Object value;
        public Entry next;
        public Entry previous;

        public Entry(Object key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
