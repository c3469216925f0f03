/*
 * Static array helpers: contains scans in order and compares with Objects.equals, so a null
 * element matches a null item, and an empty array gives false; toDisplayString gives the
 * Arrays.toString text.
 */
package collections;

import java.util.Arrays;
import java.util.Objects;

/**
 * Array helpers shared by the app's classes.
 */
public final class ArrayUtil {
    private ArrayUtil() {
    }

    public static boolean contains(Object[] array, Object element) {
        for (Object item : array) {
            if (Objects.equals(item, element)) {
                return true;
            }
        }
        return false;
    }

    public static String toDisplayString(Object[] array) {
        return Arrays.toString(array);
    }
}
