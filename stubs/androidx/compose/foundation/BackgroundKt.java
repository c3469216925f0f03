// Stands in for Compose's background modifier (androidx.compose.foundation): background(color, shape).
package androidx.compose.foundation;

import androidx.compose.ui.Modifier;

import java.util.List;

public final class BackgroundKt {
    public static Modifier background(Modifier modifier, long color, s2.e_2 shape) {
        return new Modifier.Element(modifier, "background", List.of(color, shape));
    }
}
