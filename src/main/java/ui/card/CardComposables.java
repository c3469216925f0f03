package ui.card;

import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.Modifier;

import com.motorola.iotservice.R;

import F.M_2;
import H.o_2;
import H.q_2;

import P.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import n0.L_2;

/** The card's composable singletons: the text button's label and the icon button's icon. */
public final class CardComposables {
    /** White, apart from the card's dark gray and the icon button's green. */
    private static final long ICON_COLOR = 0xFFFFFFFFL << 32;

    public static final b_2 buttonContent = new b_2((scope, composer, changed) -> {
        o_2 buttonComposer = (o_2) composer;
        String label = ((Context) buttonComposer.l(L_2.b)).getString(R.string.card_button);
        M_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, buttonComposer, 0, 0, 131070);
        return Unit.INSTANCE;
    });

    public static final Function2<o_2, Integer, Unit> iconContent = (composer, changed) -> {
        // A plain solid circle stands for the icon.
        if (composer.L) {
            composer.n(m0.e_2.b);
        } else {
            composer.e0();
        }
        q_2.G(composer, m0.e_2.c, BackgroundKt.background(SizeKt.size(Modifier.Companion, 24), ICON_COLOR, RoundedCornerShapeKt.CircleShape));
        composer.s(true);
        return Unit.INSTANCE;
    };
}
