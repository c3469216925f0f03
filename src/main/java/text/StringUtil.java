package text;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * String helpers shared by the app's classes.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * Index of the last '.' in a class name, or -1 when there is none.
     */
    public static int lastSeparatorIndex(String className) {
        return className.lastIndexOf('.');
    }

    public static List split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }
}
