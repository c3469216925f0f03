/*
 * Presents a window of another ListView without copying: each read adds the start offset and goes
 * to the source at call time, so later changes to source elements show through.
 */
package app.collect;

import java.util.List;

import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractList;

import util.AndroidUtils;

public final class SubList extends AbstractList implements ListView {

    public final ListView source;

    public final int fromIndex;

    public final int size;

    public SubList(ListView source, int fromIndex, int toIndex) {
        this.source = source;
        this.fromIndex = fromIndex;
        // The range is checked against the source's size when the view is built; for example, (2,
        // 5) on a size-6 source passes and gives size 3.
        AndroidUtils.checkRangeIndexes(fromIndex, toIndex, ((AbstractCollection) source).getSize());
        this.size = toIndex - fromIndex;
    }

    @Override // kotlin.collections.AbstractCollection
    public final int getSize() {
        return this.size;
    }

    @Override // java.util.List
    public final Object get(int index) {
        // Indices are checked against the view's own size, not the source's, so index 3 on a
        // size-3 view fails even if the source is larger.
        AndroidUtils.checkElementIndex$IntrinsicsJvm(index, this.size);
        return this.source.get(this.fromIndex + index);
    }

    @Override // java.util.List
    public final List subList(int from, int to) {
        AndroidUtils.checkRangeIndexes(from, to, this.size);
        ListView view = this.source;
        int offset = this.fromIndex;
        // Nested views point at the original source with offsets added: subList(1, 3) of a view
        // starting at 2 covers source indices 3 and 4.
        return new SubList(view, from + offset, to + offset);
    }
}
