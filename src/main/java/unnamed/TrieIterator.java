/*
 * Depth-first iterator over a trie of BitmapNode, with one NodeCursor per depth in levels. A
 * cursor yields its slots below limit, two per set bitmap bit, and slots from limit to the array
 * end hold child nodes to descend into. seekLevel finds the nearest cursor with an element at or
 * below a level, and advance runs after construction and after each next, so level always names a
 * cursor that still has an element while hasMore is true.
 */
package unnamed;

import java.util.Iterator;

public abstract class TrieIterator implements Iterator, NodeIterable {
    /**
     * seekLevel reads levels[lvl + 1], so a trie that reaches depth 7 needs at least eight
     * cursors.
     */
    public final NodeCursor[] levels;
    public boolean hasMore;
    public int level;

    public TrieIterator(BitmapNode node, NodeCursor[] levels) {
        this.levels = levels;
        this.hasMore = true;

        NodeCursor cursor0 = levels[0];
        Object[] entries = node.entries;
        // For bitmap 0b1011, three bits give 6 element slots (indices 0 to 5); child nodes start
        // at index 6.
        int entryCount = Integer.bitCount(node.bitmap) * 2;
        cursor0.reset(entryCount, 0, entries);

        this.level = 0;
        advance();
    }

    // Moves to the next level that still has entries, or marks the iterator as exhausted.
    public final void advance() {
        int currentLevel = level;
        NodeCursor[] levels = this.levels;
        NodeCursor cursor = levels[currentLevel];

        // The current cursor still has elements, so nothing moves.
        if (cursor.index < cursor.limit) {
            return;
        }

        for (int lvl = currentLevel; lvl > -1; lvl--) {
            int found = seekLevel(lvl);

            // A -1 while the index is still inside the array means the child just entered yielded
            // nothing; the index steps past it and the next sibling gets one try.
            if (found == -1) {
                NodeCursor currentCursor = levels[lvl];
                int index = currentCursor.index;
                Object[] arr = currentCursor.entries;
                if (index < arr.length) {
                    int endStep = arr.length;
                    currentCursor.index = index + 1;
                    found = seekLevel(lvl);
                }
            }

            if (found != -1) {
                level = found;
                return;
            }

            // This level is used up, so the parent moves past the child node whose subtree just
            // ended; the next loop turn, one level up, then looks at that child's next sibling.
            if (lvl > 0) {
                NodeCursor parent = levels[lvl - 1];
                int pIndex = parent.index;
                Object[] pArr = parent.entries;
                int len = pArr.length;
                parent.index = pIndex + 1;
            }

            levels[lvl].reset(0, 0, BitmapNode.EMPTY.entries);
        }

        // The loop ran out past the root without finding an element.
        hasMore = false;
    }

    public final int seekLevel(int lvl) {
        NodeCursor[] levels = this.levels;
        NodeCursor cursor = levels[lvl];
        int index = cursor.index;
        int limit = cursor.limit;

        if (index < limit) return lvl;

        Object[] entries = cursor.entries;
        int entryArrayLength = entries.length;
        if (index < entryArrayLength) {
            Object next = entries[index];
            // getClass throws NullPointerException on a null slot before the cast.
            next.getClass();
            BitmapNode childNode = (BitmapNode) next;

            // Depth 7 cursors take the whole entries array as elements, not a bitmap count,
            // because no level lies below them.
            if (lvl == 6) {
                NodeCursor nextCursor = levels[lvl + 1];
                Object[] childEntries = childNode.entries;
                nextCursor.reset(childEntries.length, 0, childEntries);
            } else {
                NodeCursor nextCursor = levels[lvl + 1];
                Object[] data = childNode.entries;
                int count = Integer.bitCount(childNode.bitmap) * 2;
                nextCursor.reset(count, 0, data);
            }

            return seekLevel(lvl + 1);
        }

        return -1;
    }

    @Override
    public final boolean hasNext() {
        return hasMore;
    }

    @Override
    public Object next() {
        // When exhausted, the call is reported through ErrorLogger.report and returns null.
        if (!hasMore) {
            ErrorLogger.report();
            return null;
        }
        // The element comes from the cursor that advance chose, and advance then finds where the
        // following call will read.
        Object result = levels[level].next();
        advance();
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
