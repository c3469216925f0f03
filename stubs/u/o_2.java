// Stands in for Compose's DefaultDebugIndication (androidx.compose.foundation): d is the default indication; its
// instance is remembered per interaction source.
package u;

import H.l_2;

public final class o_2 implements F_2 {
    public static final o_2 d = new o_2();

    @Override
    public G_2 a(w.j interactionSource, H.o_2 composer) {
        boolean changed = composer.f(interactionSource);
        Object remembered = composer.I();
        if (changed || remembered == l_2.a) {
            remembered = new G_2(interactionSource);
            composer.b0(remembered);
        }
        return (G_2) remembered;
    }
}
