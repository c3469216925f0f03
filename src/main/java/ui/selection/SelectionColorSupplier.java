/*
 * Two shared no-argument suppliers chosen by kind: NULL_SUPPLIER returns null, and
 * DEFAULT_SUPPLIER returns SelectionDefaults.DEFAULT_COLORS, read at each call rather than when
 * the supplier is created.
 */
package ui.selection;

public final class SelectionColorSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final SelectionColorSupplier NULL_SUPPLIER = new SelectionColorSupplier(0, 0);
    public static final SelectionColorSupplier DEFAULT_SUPPLIER = new SelectionColorSupplier(0, 1);

    public final int kind;

    public SelectionColorSupplier(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return null;
            default:
                return SelectionDefaults.DEFAULT_COLORS;
        }
    }
}
