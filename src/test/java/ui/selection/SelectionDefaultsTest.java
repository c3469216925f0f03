/*
 * Checks the default selection colours' text form, their equality and hash code, and the two
 * colour suppliers.
 */
package ui.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectionDefaultsTest {
    @Test
    public void defaultColorsAndSuppliers() {
        SelectionColors colors = SelectionDefaults.DEFAULT_COLORS;
        // The handle and the background share one RGB and differ only in alpha, 1.0 against 0.4.
        assertEquals("SelectionColors(selectionHandleColor=Color(0.25882354, 0.5254902, 0.95686275, 1.0, sRGB IEC61966-2.1), "
                + "selectionBackgroundColor=Color(0.25882354, 0.5254902, 0.95686275, 0.4, sRGB IEC61966-2.1))", colors.toString());
        SelectionColors same = new SelectionColors(colors.handleColor, colors.backgroundColor);
        assertEquals(same, colors);
        assertEquals(same.hashCode(), colors.hashCode());
        // Swapping the two colours breaks equality, so the fields are compared by position.
        assertNotEquals(new SelectionColors(colors.backgroundColor, colors.handleColor), colors);
        // The null supplier yields null, and the default supplier yields the DEFAULT_COLORS
        // instance itself.
        assertNull(SelectionColorSupplier.NULL_SUPPLIER.invoke());
        assertSame(colors, SelectionColorSupplier.DEFAULT_SUPPLIER.invoke());
    }
}
