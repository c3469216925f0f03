package util;

/**
 * Formatting helpers shared by the library pieces.
 */
public final class MessageFormatter {
    private MessageFormatter() {
    }
}
