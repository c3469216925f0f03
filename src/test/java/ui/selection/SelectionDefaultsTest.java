package ui.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import H.V_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectionDefaultsTest {
    @Test
    public void defaultColorsSuppliersAndStyleHolders() {
        SelectionColors colors = SelectionDefaults.DEFAULT_COLORS;
        assertEquals("SelectionColors(selectionHandleColor=Color(0.25882354, 0.5254902, 0.95686275, 1.0, sRGB IEC61966-2.1), "
                + "selectionBackgroundColor=Color(0.25882354, 0.5254902, 0.95686275, 0.4, sRGB IEC61966-2.1))", colors.toString());
        SelectionColors same = new SelectionColors(colors.handleColor, colors.backgroundColor);
        assertEquals(same, colors);
        assertEquals(same.hashCode(), colors.hashCode());
        assertNotEquals(new SelectionColors(colors.backgroundColor, colors.handleColor), colors);
        assertNull(SelectionColorSupplier.NULL_SUPPLIER.invoke());
        assertSame(colors, SelectionColorSupplier.DEFAULT_SUPPLIER.invoke());
        assertSame(V_2.k, SelectionDefaults.DEFAULT_STYLE_HOLDER.policy);
        assertSame(colors, SelectionDefaults.DEFAULT_STYLE_HOLDER.defaultFactory.invoke());
        assertSame(V_2.k, SelectionStyles.DEFAULT_STYLE.policy);
        assertNull(SelectionStyles.DEFAULT_STYLE.defaultFactory.invoke());
    }
}
