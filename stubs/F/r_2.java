// Stands in for the material buttons (androidx.compose.material): f emits a TextButton and c an IconButton, each with
// its click action, through the composer's applier, then runs its content through the composer into the button.
package F;

import H.d_2;
import H.o_2;

import P.b_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import m0.LayoutNode;

public final class r_2 {
    public record TextButton(Function0 onClick, LayoutNode content) {
    }

    public record IconButton(Function0 onClick, Object modifier, LayoutNode content) {
    }

    public static void f(Function0 onClick, Object modifier, boolean flag, Object p4, Object p5, Object p6, Object p7,
            Object p8, Object content, o_2 composer, int changed) {
        LayoutNode inner = new LayoutNode();
        ((d_2) composer.a).insert(new TextButton(onClick, inner));
        ((d_2) composer.a).down(inner);
        ((b_2) content).k(null, composer, 0);
        ((d_2) composer.a).up();
    }

    public static void c(Function0 onClick, Object modifier, boolean flag, Object p4, Object p5, Object content,
            o_2 composer, int changed) {
        LayoutNode inner = new LayoutNode();
        ((d_2) composer.a).insert(new IconButton(onClick, modifier, inner));
        ((d_2) composer.a).down(inner);
        ((Function2) content).invoke(composer, 0);
        ((d_2) composer.a).up();
    }
}
