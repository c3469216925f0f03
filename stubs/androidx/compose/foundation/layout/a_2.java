// Stands in for Compose's layout modifiers (androidx.compose.foundation.layout: padding, size, fillMaxWidth).
package androidx.compose.foundation.layout;

import java.util.List;

import T.i_2;
import T.l_2;

public final class a_2 {
    /** fillMaxWidth(). */
    public static final l_2 a = new l_2.Element(i_2.b, "fillMaxWidth", List.of(1.0f));

    /** padding(start, top, end, bottom) in dp; the sides whose bit is set in defaults (1, 2, 4, 8) are 0. */
    public static l_2 d(l_2 modifier, float start, float top, float end, float bottom, int defaults) {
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
        return new l_2.Element(modifier, "padding", List.of(start, top, end, bottom));
    }

    /** size(size) in dp. */
    public static l_2 e(l_2 modifier, float size) {
        return new l_2.Element(modifier, "size", List.of(size));
    }
}
