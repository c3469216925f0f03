// Stands in for Compose's Arrangement (androidx.compose.foundation.layout): d is Start.
package x;

public final class e_2 {
    public static final a_2 d = new a_2("Start");
}
