/*
 * A forward iterator over a list that reads the size on each call, so items added ahead of the
 * cursor are still seen.
 */
package iteration;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Walks a list in order; kind 1 is the only kind built.
 */
public final class EntryIterator implements Iterator {
    public final int kind;
    public final List list;
    public int index;

    public EntryIterator(int kind, List list) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        // Past the end this throws and leaves index unchanged.
        if (index >= list.size()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
