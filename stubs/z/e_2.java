// Stands in for Compose's RoundedCornerShapeKt (androidx.compose.foundation.shape): a is CircleShape.
package z;

public final class e_2 {
    public static final s2.e_2 a = new s2.e_2(50);
}
