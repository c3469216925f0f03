package util;

/**
 * Formatting helpers shared by the library pieces.
 */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    /**
     * Appends the colour's text, then the text that follows it.
     */
    public static void appendColor(long color, StringBuilder sb, String next) {
        sb.append(Z.o_2.i(color));
        sb.append(next);
    }
}
