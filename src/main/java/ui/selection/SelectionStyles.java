/*
 * Shared style holder whose supplier yields null instead of the default selection colours.
 */
package ui.selection;

import H.I_2;
import H.V_2;

public abstract class SelectionStyles {
    public static final I_2 DEFAULT_STYLE = new I_2(V_2.k, SelectionColorSupplier.NULL_SUPPLIER);
}
