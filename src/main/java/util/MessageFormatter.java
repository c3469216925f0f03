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

    /**
     * Releases what a scene root's current-scene tag held: a Runnable there (the scene's exit
     * action) runs.
     */
    public static void release(Object held) {
        if (held instanceof Runnable) {
            ((Runnable) held).run();
        }
    }

    public static String format(String text, String suffix) {
        return text + suffix;
    }

    public static void checkInstance(Object instance) {
        java.util.Objects.requireNonNull(instance);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
