// Stands in for Compose's size modifiers (androidx.compose.foundation.layout): fillMaxWidth() and size(size).
package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

import java.util.List;

public final class SizeKt {
    /** fillMaxWidth(). */
    public static final Modifier FillWholeMaxWidth = new Modifier.Element(Modifier.Companion, "fillMaxWidth", List.of(1.0f));

    /** size(size) in dp. */
    public static Modifier size(Modifier modifier, float size) {
        return new Modifier.Element(modifier, "size", List.of(size));
    }
}
