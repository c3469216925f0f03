// Stands in for Compose's SpanStyle (androidx.compose.ui.text): the font parts of a span's style; null means unset.
package t0;

import y0.i_2;
import y0.j;
import y0.k;
import y0.p_2;

public final class o_2 {
    public final k c;
    public final i_2 d;
    public final j e;
    public final p_2 f;

    public o_2(k fontWeight, i_2 fontStyle, j fontSynthesis, p_2 fontFamily) {
        this.c = fontWeight;
        this.d = fontStyle;
        this.e = fontSynthesis;
        this.f = fontFamily;
    }
}
