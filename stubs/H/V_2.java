// Stand-in for Compose's structural equality policy (structuralEqualityPolicy()): the one instance k.
package H;

public final class V_2 {
    public static final V_2 k = new V_2();

    private V_2() {
    }
}
