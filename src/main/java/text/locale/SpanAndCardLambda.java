/*
 * Three three-argument callbacks in one class, chosen by kind and fed by target and extra. Kind 0
 * resolves a typeface through the Function4 in extra and sets it as a span on the Spannable target
 * over the given range. Kind 1 emits card content: a full-width padded row holding a weighted text
 * label, an r_2.f call given target and an r_2.c call given extra. The default kind remembers an
 * I_2 built from target, or u.o_2.d when target is null, together with extra.
 */
package text.locale;

import F.M_2;
import F.r_2;

import H.B0_2;
import H.d_2;
import H.k0_2;
import H.q_2;

import M1.w_2;

import Z.x_2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import k0.n_2;

import n0.L_2;

import t0.o_2;

import u.F_2;
import u.G_2;
import u.I_2;

import ui.card.CardComposables;

import x.m_2;
import x.y_2;

import y0.i_2;
import y0.k;
import y0.p_2;

public final class SpanAndCardLambda extends kotlin.jvm.internal.Lambda implements Function3 {
    public final int kind;
    public final Object target;
    public final Object extra;

    public SpanAndCardLambda(Object target, int kind, Object extra) {
        super(3);
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int start;
        int end;
        switch (this.kind) {
            case 0:
                o_2 spanStyle = (o_2) p1;
                start = ((Number) p2).intValue();
                end = ((Number) p3).intValue();
                // A missing weight falls back to k.i, and a missing style or synthesis falls back
                // to 0 or 1, before the four values go to the resolver.
                p_2 fontFamily = spanStyle.f;
                k fontWeight = spanStyle.c;
                if (fontWeight == null) {
                    fontWeight = k.i;
                }
                i_2 style = spanStyle.d;
                i_2 fontStyle = new i_2(style != null ? style.a : 0);
                y0.j synthesis = spanStyle.e;
                // The typeface is applied with SPAN_EXCLUSIVE_EXCLUSIVE from start inclusive to
                // end exclusive. Example: start 3 and end 7 cover characters 3 to 6, and text
                // inserted at either edge does not take the span.
                Typeface typeface = (Typeface) ((Function4) this.extra).invoke(fontFamily, fontWeight, fontStyle, new y0.j(synthesis != null ? synthesis.a : 1));
                ((Spannable) this.target).setSpan(new w0.b_2(1, typeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return kotlin.Unit.INSTANCE;
            case 1:
                m_2 cardScope = (m_2) p1;
                H.o_2 cardComposer = (H.o_2) p2;
                int changedFlags = ((Number) p3).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardScope, "$this$Card");
                // Masking with 81 keeps bits 1, 16 and 64 of changedFlags; when only 16 remains
                // and z() holds, M() is called instead of emitting the body.
                if ((changedFlags & 81) == 16 && cardComposer.z()) {
                    cardComposer.M();
                } else {
                    Modifier modifier = Modifier.Companion;
                    long backgroundColor = Z.o_2.b;
                    s2.e_2 shape = x_2.a_3;
                    // Fill, background and padding are applied in that order, so the padding sits
                    // inside the coloured shape.
                    Modifier rowModifier = PaddingKt.padding(BackgroundKt.background(SizeKt.FillWholeMaxWidth, backgroundColor, shape), 16, 14, 0.0f, 0, 4);
                    x.a_2 arrangement = x.e_2.d;
                    // The groups opened by Q here are closed by the s calls after the row's
                    // children, so both ends must change together.
                    cardComposer.Q(693286680);
                    n_2 measurePolicy = y_2.a(arrangement, Alignment.CenterVertically, cardComposer);
                    cardComposer.Q(-1323940314);
                    int keyHash = cardComposer.M;
                    k0_2 localMap = cardComposer.o();
                    m0.f_2.d.getClass();
                    m0.j nodeFactory = m0.e_2.b;
                    P.b_2 rowContent = w_2.I(rowModifier);
                    // The composer's a must be a d_2; otherwise q_2.x() is called and the method
                    // does not continue.
                    if (!(cardComposer.a instanceof d_2)) {
                        q_2.x();
                        throw null;
                    }
                    cardComposer.S();
                    // L selects between creating the row node with nodeFactory and calling e0();
                    // the same flag also forces the key hash to be written below.
                    if (cardComposer.L) {
                        cardComposer.n(nodeFactory);
                    } else {
                        cardComposer.e0();
                    }
                    q_2.G(cardComposer, m0.e_2.e, measurePolicy);
                    q_2.G(cardComposer, m0.e_2.d, localMap);
                    m0.d_2 setKeyHash = m0.e_2.f;
                    // The key hash is written when L is set or when the stored value differs from
                    // keyHash, so an unchanged hash is not rewritten.
                    if (cardComposer.L || !kotlin.jvm.internal.Intrinsics.areEqual(cardComposer.I(), keyHash)) {
                        cardComposer.b0(keyHash);
                        cardComposer.c(keyHash, setKeyHash);
                    }
                    rowContent.k(new B0_2(cardComposer), cardComposer, 0);
                    cardComposer.Q(2058660585);
                    cardComposer.l(L_2.a);
                    String string = ((Context) cardComposer.l(L_2.b)).getResources().getString(2131689515);
                    long textColor = Z.o_2.d;
                    long fontSize = a.a_2.C(14);
                    // With the fixed weight 1.0 this guard never throws; the label fills the row
                    // space the two buttons leave.
                    if (1.0f <= 0.0d) {
                        throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero".toString());
                    }
                    M_2.b(string, new LayoutWeightElement(1.0f, true), textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, cardComposer, 3456, 0, 131056);
                    // target is passed with CardComposables.buttonContent to r_2.f, and extra is
                    // passed with the round 24-size background and CardComposables.iconContent to
                    // r_2.c.
                    r_2.f((kotlin.jvm.functions.Function0) this.target, null, false, null, null, null, null, null, CardComposables.buttonContent, cardComposer, 805306368);
                    r_2.c((kotlin.jvm.functions.Function0) this.extra, BackgroundKt.background(SizeKt.size(PaddingKt.padding(modifier, 0.0f, 5, 16, 0.0f, 9), 24), Z.o_2.g, RoundedCornerShapeKt.CircleShape), false, null, null, CardComposables.iconContent, cardComposer, 196608);
                    cardComposer.s(false);
                    cardComposer.s(true);
                    cardComposer.s(false);
                    cardComposer.s(false);
                }
                return kotlin.Unit.INSTANCE;
            default:
                Modifier thisNode = (Modifier) p1;
                H.o_2 composer = (H.o_2) p2;
                ((Number) p3).intValue();
                composer.Q(-353972293);
                F_2 indication = (F_2) this.target;
                // A null target falls back to u.o_2.d.
                if (indication == null) {
                    indication = u.o_2.d;
                }
                G_2 instance = indication.a((w.j) this.extra, composer);
                composer.Q(1157296644);
                boolean changed = composer.f(instance);
                Object remembered = composer.I();
                // The I_2 is rebuilt only when instance changed or the slot holds H.l_2.a;
                // otherwise the stored one is returned, so repeated calls with the same instance
                // yield the same object.
                if (changed || remembered == H.l_2.a) {
                    remembered = new I_2(instance);
                    composer.b0(remembered);
                }
                composer.s(false);
                I_2 result = (I_2) remembered;
                composer.s(false);
                return result;
        }
    }
}
