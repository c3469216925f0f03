package run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's library example: a caller's use of each library piece, printing what it gives.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        collectConstraintsOpsSelection();
        transitionSwipeSavedState();
        localeAndCamera();
    }

    static void collectConstraintsOpsSelection() throws Exception {
    }

    static void transitionSwipeSavedState() throws Exception {
    }

    static void localeAndCamera() throws Exception {

        // --- text/locale: locale spans, then SpanAndCardLambda's typeface span, card row and indication ---
        androidx.compose.ui.text.intl.LocaleList locales = new androidx.compose.ui.text.intl.LocaleList(
                new androidx.compose.ui.text.intl.Locale("en-GB"), new androidx.compose.ui.text.intl.Locale("de"));
        Object localeSpan = text.locale.LocaleSpans.INSTANCE.toLocaleSpan(locales);
        System.out.println("locale span: " + ((android.text.style.LocaleSpan) localeSpan).getLocales());
        B0.e_2 paint = new B0.e_2();
        text.locale.LocaleSpans.INSTANCE.applyTextLocales(paint, locales);
        System.out.println("paint locales: " + paint.getTextLocales());

        android.text.SpannableString styled = new android.text.SpannableString("bold text");
        kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> resolver =
                (family, weight, style, synthesis) -> android.graphics.Typeface.DEFAULT_BOLD;
        new text.locale.SpanAndCardLambda(styled, 0, resolver).invoke(new t0.o_2(new y0.k(700), null, null, null), 0, 4);
        w0.b_2 typefaceSpan = styled.getSpans(0, styled.length(), w0.b_2.class)[0];
        System.out.println("typeface span over [" + styled.getSpanStart(typefaceSpan) + ", "
                + styled.getSpanEnd(typefaceSpan) + "): " + typefaceSpan.value);

        H.k0_2 compositionLocals = new H.k0_2();
        compositionLocals.put(n0.L_2.b, androidx.test.core.app.ApplicationProvider.getApplicationContext());
        H.o_2 composer = new H.o_2(new H.d_2(), compositionLocals);
        kotlin.jvm.functions.Function0<Object> onClick = () -> { System.out.println("text button clicked"); return kotlin.Unit.INSTANCE; };
        kotlin.jvm.functions.Function0<Object> onIcon = () -> { System.out.println("icon button clicked"); return kotlin.Unit.INSTANCE; };
        new text.locale.SpanAndCardLambda(onClick, 1, onIcon).invoke(new x.m_2() { }, composer, 0);
        m0.LayoutNode row = (m0.LayoutNode) ((H.d_2) composer.a).root.children.get(0);
        System.out.println("card row: " + row);
        ((F.r_2.TextButton) row.children.get(1)).onClick().invoke();
        ((F.r_2.IconButton) row.children.get(2)).onClick().invoke();
        Object indication = new text.locale.SpanAndCardLambda(null, 2, new w.j()).invoke(T.i_2.b, composer, 0);
        System.out.println("indication: " + indication);
    }
}
