// Stands in for the material buttons (androidx.compose.material): f emits a TextButton and c an IconButton, each with
// its click action and content, through the composer's applier.
package F;

import H.d_2;
import H.o_2;

import kotlin.jvm.functions.Function0;

public final class r_2 {
    public record TextButton(Function0 onClick, Object content) {
    }

    public record IconButton(Function0 onClick, Object modifier, Object content) {
    }

    public static void f(Function0 onClick, Object modifier, boolean flag, Object p4, Object p5, Object p6, Object p7,
            Object p8, Object content, o_2 composer, int changed) {
        ((d_2) composer.a).insert(new TextButton(onClick, content));
    }

    public static void c(Function0 onClick, Object modifier, boolean flag, Object p4, Object p5, Object content,
            o_2 composer, int changed) {
        ((d_2) composer.a).insert(new IconButton(onClick, modifier, content));
    }
}
