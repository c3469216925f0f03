// Stands in for androidx.arch.core's SafeIterableMap, whose fields are not public: entries linked in insertion order, g
// the head, h the tail, j the size; a(key) finds an entry.
package q;

public class f_2 {
    public c_2 g;
    public c_2 h;
    public int j;

    public c_2 a(Object key) {
        for (c_2 entry = g; entry != null; entry = entry.i) {
            if (entry.g.equals(key)) {
                return entry;
            }
        }
        return null;
    }
}
