/*
 * Immutable pair of long colour values for a selection handle and its background, with value
 * equality and a labelled toString.
 */
package ui.selection;

import Z.o_2;

public final class SelectionColors {
    public final long handleColor;
    public final long backgroundColor;

    public SelectionColors(long handleColor, long backgroundColor) {
        this.handleColor = handleColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public final boolean equals(Object other) {
        // Two instances are equal when o_2.c holds for both the handle pair and the background
        // pair.
        if (this == other) return true;
        if (!(other instanceof SelectionColors colors)) return false;
        return o_2.c(handleColor, colors.handleColor) && o_2.c(backgroundColor, colors.backgroundColor);
    }

    @Override
    public final int hashCode() {
        // Combines the raw long hashes: handle 1 and background 2 give 2 + 31 * 1 = 33.
        return Long.hashCode(backgroundColor) + Long.hashCode(handleColor) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SelectionColors(selectionHandleColor=");
        // The handle is written by MessageFormatter.appendColor, which also receives the next
        // label; the background then goes through o_2.i.
        util.MessageFormatter.appendColor(this.handleColor, sb, ", selectionBackgroundColor=");
        sb.append((Object) o_2.i(this.backgroundColor));
        sb.append(')');
        return sb.toString();
    }
}
