/*
 * Iterator for a group that has no entries: hasNext is always false, next reports an error and
 * then throws, and remove is refused.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyGroupIterator implements Iterator, ReadOnlyMarker {
    public int index;
    public final GroupTable table;
    public final int group;
    public final SlotStorage storage;
    public final int version;

    public EmptyGroupIterator(GroupTable table, int group, Composer composer, SlotStorage storage) {
        this.table = table;
        this.group = group;
        this.storage = storage;
        // Records the table's version when the iterator is created.
        this.version = table.version;
    }

    @Override
    public final boolean hasNext() {
        return false;
    }

    @Override
    public final Object next() {
        // Reached only if a caller ignores hasNext. The error is reported first, and then the
        // throw ends the call.
        RuntimeErrors.reportError("Unexpected group information structure");
        throw new RuntimeFailure((byte) 3, false);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
