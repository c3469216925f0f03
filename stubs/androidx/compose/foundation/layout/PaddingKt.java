// Stands in for Compose's padding modifier (androidx.compose.foundation.layout).
package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

import java.util.List;

public final class PaddingKt {
    /** padding(start, top, end, bottom) in dp; the sides whose bit is set in defaults (1, 2, 4, 8) are 0. */
    public static Modifier padding(Modifier modifier, float start, float top, float end, float bottom, int defaults) {
        if ((defaults & 1) != 0) {
            start = 0;
        }
        if ((defaults & 2) != 0) {
            top = 0;
        }
        if ((defaults & 4) != 0) {
            end = 0;
        }
        if ((defaults & 8) != 0) {
            bottom = 0;
        }
        return new Modifier.Element(modifier, "padding", List.of(start, top, end, bottom));
    }
}
