/*
 * Tests the three kinds of SpanAndCardLambda, chosen by its int argument, against the recording
 * composer from H. Kind 0 puts a resolved typeface span on text, kind 1 emits a card row of a
 * message and two buttons, and kind 2 returns a remembered indication. Recomposition is simulated
 * with startRecompose, which switches the composer from inserting to reading its slots back from
 * the start.
 */
package text.locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.Modifier;
import androidx.test.core.app.ApplicationProvider;

import com.motorola.iotservice.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import m0.LayoutNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class SpanAndCardLambdaTest {
    /**
     * Each call builds a new applier and slot list, so the tests share no nodes or remembered
     * values.
     */
    private static H.o_2 composer(Context context) {
        H.k0_2 locals = new H.k0_2();
        locals.put(n0.L_2.b, context);
        return new H.o_2(new H.d_2(), locals);
    }

    @Test
    public void kind0SpansTheResolvedTypefaceWithFallbacks() {
        SpannableString text = new SpannableString("hello world");
        List<List<Object>> asked = new ArrayList<>();
        // The resolver logs the weight, the style's a and the synthesis's a on every call, and
        // always returns MONOSPACE.
        Function4<Object, Object, Object, Object, Object> resolver = (family, weight, style, synthesis) -> {
            asked.add(List.of(weight, ((y0.i_2) style).a, ((y0.j) synthesis).a));
            return Typeface.MONOSPACE;
        };
        new SpanAndCardLambda(text, 0, resolver).invoke(new t0.o_2(null, null, null, null), 0, 5);
        y0.k bold = new y0.k(700);
        new SpanAndCardLambda(text, 0, resolver).invoke(new t0.o_2(bold, new y0.i_2(1), new y0.j(0), null), 6, 11);
        // Null arguments reach the resolver as y0.k.i, 0 and 1; arguments that are given arrive
        // unchanged.
        assertEquals(List.of(List.of(y0.k.i, 0, 1), List.of(bold, 1, 0)), asked);
        w0.b_2[] spans = text.getSpans(0, 11, w0.b_2.class);
        assertEquals(2, spans.length);
        // spans[1] is the second range, 6 to 11 ("world"), and it is exclusive at both ends.
        assertEquals(6, text.getSpanStart(spans[1]));
        assertEquals(11, text.getSpanEnd(spans[1]));
        assertEquals(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, text.getSpanFlags(spans[1]));
        assertSame(Typeface.MONOSPACE, spans[0].value);
    }

    @Test
    public void kind1EmitsTheCardRowUnlessTheComposerCanSkip() {
        Context context = ApplicationProvider.getApplicationContext();
        H.o_2 composer = composer(context);
        int[] clicks = new int[2];
        Function0<Unit> click = () -> { clicks[0]++; return Unit.INSTANCE; };
        Function0<Unit> icon = () -> { clicks[1] += 2; return Unit.INSTANCE; };
        SpanAndCardLambda card = new SpanAndCardLambda(click, 1, icon);
        x.m_2 scope = new x.m_2() { };
        // The composer is still inserting, so this first pass emits the row.
        card.invoke(scope, composer, 16);
        List<Object> rows = ((H.d_2) composer.a).root.children;
        LayoutNode row = (LayoutNode) rows.get(0);
        Object message = row.children.get(0);
        // The message is compared with a string looked up by its numeric resource id.
        assertEquals(context.getString(2131689515), ((F.M_2.Text) message).text());
        F.r_2.TextButton button = (F.r_2.TextButton) row.children.get(1);
        F.r_2.IconButton iconButton = (F.r_2.IconButton) row.children.get(2);
        assertEquals(context.getString(R.string.card_button), ((F.M_2.Text) button.content().children.get(0)).text());
        // The icon's content node holds a size of 24 wrapped by a circular background, whose
        // colour is packed into the upper 32 bits of a long.
        Modifier shape = (Modifier) ((LayoutNode) iconButton.content().children.get(0)).modifier;
        assertEquals(new Modifier.Element(new Modifier.Element(Modifier.Companion, "size", List.of(24f)), "background",
                List.of(0xFFFFFFFFL << 32, RoundedCornerShapeKt.CircleShape)), shape);
        button.onClick().invoke();
        iconButton.onClick().invoke();
        // The text button adds 1 and the icon adds 2, so {1, 2} shows that each button holds its
        // own action and each ran once.
        assertArrayEquals(new int[] {1, 2}, clicks);

        composer.startRecompose();
        card.invoke(scope, composer, 16);
        // Recomposing with changed 16 leaves the first pass's message object in the row.
        assertSame(message, row.children.get(0));
        composer.startRecompose();
        // With changed 0 the content is emitted again into the same row node. There is still one
        // row with three children, but the message is a new object.
        card.invoke(scope, composer, 0);
        assertEquals(1, rows.size());
        assertEquals(3, row.children.size());
        assertNotSame(message, row.children.get(0));
    }

    @Test
    public void kind2RemembersOneIndicationInstanceTheDefaultWhenNoneIsGiven() {
        H.o_2 composer = composer(null);
        w.j source = new w.j();
        SpanAndCardLambda indication = new SpanAndCardLambda(null, 2, source);
        u.I_2 first = (u.I_2) indication.invoke(Modifier.Companion, composer, 0);
        assertSame(source, first.a().a);
        composer.startRecompose();
        // After startRecompose the composer's slot hands back the same instance instead of a new
        // one.
        assertSame(first, indication.invoke(Modifier.Companion, composer, 0));

        u.G_2 given = new u.G_2(source);
        u.F_2 custom = (interactionSource, c) -> given;
        // A custom factory's result is what a() returns; a new composer keeps the earlier
        // remembered value out of the way.
        assertSame(given, ((u.I_2) new SpanAndCardLambda(custom, 2, source).invoke(Modifier.Companion, composer(null), 0)).a());
    }
}
