// Stands in for Compose's RowKt.rowMeasurePolicy (androidx.compose.foundation.layout): a row's measure policy.
package x;

public final class y_2 {
    public static k0.n_2 a(a_2 arrangement, androidx.compose.ui.Alignment alignment, H.o_2 composer) {
        return new k0.n_2(arrangement, alignment);
    }
}
