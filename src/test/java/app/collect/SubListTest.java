/*
 * Tests SubList as a window over a list, covering size, indexing and nested windows, and then the
 * range and index checks.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import kotlin.collections.AbstractList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubListTest {
    /**
     * A fixed six-item source, "a" to "f", so the window contents are easy to predict.
     */
    static final class Letters extends AbstractList implements ListView {
        @Override
        public int getSize() {
            return 6;
        }

        @Override
        public Object get(int index) {
            return "abcdef".substring(index, index + 1);
        }
    }

    @Test
    public void windowOverTheSourceAndANestedWindow() {
        // Indexes 1 to 5, with the end exclusive, give b, c, d, e; the nested window 1 to 3 within
        // it gives c and d.
        SubList window = new SubList(new Letters(), 1, 5);
        assertEquals(4, window.size());
        assertEquals("b", window.get(0));
        List inner = window.subList(1, 3);
        assertEquals(List.of("c", "d"), List.copyOf(inner));
    }

    @Test
    public void badRangesAndIndexesThrow() {
        Letters letters = new Letters();
        assertThrows(IndexOutOfBoundsException.class, () -> new SubList(letters, -1, 2));
        assertThrows(IndexOutOfBoundsException.class, () -> new SubList(letters, 0, 7));
        assertThrows(IllegalArgumentException.class, () -> new SubList(letters, 3, 2));
        SubList window = new SubList(letters, 1, 3);
        // The window holds 2 items, so an end of 3 is out of range, as are get(-1) and get(2).
        assertThrows(IndexOutOfBoundsException.class, () -> window.subList(0, 3));
        assertThrows(IndexOutOfBoundsException.class, () -> window.get(-1));
        assertThrows(IndexOutOfBoundsException.class, () -> window.get(2));
    }
}
