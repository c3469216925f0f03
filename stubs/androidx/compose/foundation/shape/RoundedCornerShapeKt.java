// Stands in for Compose's RoundedCornerShapeKt (androidx.compose.foundation.shape).
package androidx.compose.foundation.shape;

public final class RoundedCornerShapeKt {
    public static final s2.e_2 CircleShape = new s2.e_2(50);
}
