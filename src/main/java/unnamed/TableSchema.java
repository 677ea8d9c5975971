/*
 * TrieIterator subtype that only forwards its node and cursors.
 */
package unnamed;

public final class TableSchema extends TrieIterator {
    public TableSchema(BitmapNode node, NodeCursor[] cursors) {
        super(node, cursors);
    }
}
