// Stands in for Compose's background modifier (androidx.compose.foundation): background(color, shape).
package androidx.compose.foundation;

import java.util.List;

import T.l_2;

public final class a_2 {
    public static l_2 a(l_2 modifier, long color, s2.e_2 shape) {
        return new l_2.Element(modifier, "background", List.of(color, shape));
    }
}
