// Stands in for Compose's Composer.Companion (androidx.compose.runtime): a is Empty, the value of a slot not yet written.
package H;

public final class l_2 {
    public static final Object a = new Object() {
        @Override
        public String toString() {
            return "Empty";
        }
    };
}
