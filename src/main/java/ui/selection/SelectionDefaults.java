/*
 * Shared selection defaults: a holder over DEFAULT_SUPPLIER, which is built before DEFAULT_COLORS
 * but reads it only when invoked, and colours whose background is o_2.b of the handle value with
 * 0.4f.
 */
package ui.selection;

import H.I_2;
import H.V_2;

import Z.o_2;
import Z.x_2;

public abstract class SelectionDefaults {
    public static final I_2 DEFAULT_STYLE_HOLDER = new I_2(V_2.k, SelectionColorSupplier.DEFAULT_SUPPLIER);
    public static final SelectionColors DEFAULT_COLORS = new SelectionColors(x_2.b(4282550004L), o_2.b(x_2.b(4282550004L), 0.4f));
}
