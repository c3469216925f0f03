// Stands in for the material Text composable (androidx.compose.material): emits a Text element with the text, its
// modifier, colour and font size through the composer's applier.
package F;

import H.d_2;
import H.o_2;

public final class M_2 {
    public record Text(String text, Object modifier, long color, long fontSize) {
    }

    public static void b(String text, Object modifier, long color, long fontSize, Object fontStyle, Object fontWeight,
            Object fontFamily, long letterSpacing, Object textDecoration, Object textAlign, long lineHeight,
            int overflow, boolean softWrap, int maxLines, int minLines, Object onTextLayout, Object style,
            o_2 composer, int changed, int changed1, int defaults) {
        ((d_2) composer.a).insert(new Text(text, modifier, color, fontSize));
    }
}
