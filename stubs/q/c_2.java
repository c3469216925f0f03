// Stands in for androidx.arch.core's SafeIterableMap.Entry: key g, value h, next i, previous j.
package q;

public class c_2 {
    public final Object g;
    public final Object h;
    public c_2 i;
    public c_2 j;

    public c_2(Object key, Object value) {
        this.g = key;
        this.h = value;
    }
}
