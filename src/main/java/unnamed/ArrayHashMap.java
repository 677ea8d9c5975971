/*
 * Map on top of BaseHashMap whose entries live in a hashes array plus a keysAndValues array with
 * two slots per entry. The entry, key and value views are created on first request and cached in
 * fields, so later calls return the same view object. Bulk key checks and removals call the
 * single-key methods of the base class, and putAll grows both arrays once before inserting.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.Set;

public final class ArrayHashMap extends BaseHashMap implements Map {

    public EntrySetView entrySetView;
    public KeySetView keySetView;
    public ValuesView valuesView;

    public ArrayHashMap(int capacity) {
        super(capacity);
    }

    public ArrayHashMap() {
    }

    @Override
    public final Set entrySet() {
        EntrySetView view = this.entrySetView;
        if(view == null) {
            view = new EntrySetView(this, (byte) 0);
            this.entrySetView = view;
        }

        return view;
    }

    /**
     * Stops at the first missing key; an empty collection yields true.
     */
    public final boolean containsAllKeys(Collection keys) {
        for(Object key : keys) {
            if(!super.containsKey(key)) {
                return false;
            }
        }

        return true;
    }

    public final boolean removeAllKeys(Collection keys) {
        int countBefore = this.count;
        for(Object key : keys) {
            super.remove(key);
        }

        // Compares the count before and after, so absent or repeated keys in the collection do not
        // by themselves make the result true.
        return countBefore != this.count;
    }

    @Override
    public final Set keySet() {
        KeySetView view = this.keySetView;
        if(view == null) {
            view = new KeySetView(this);
            this.keySetView = view;
        }

        return view;
    }

    @Override
    public final void putAll(Map map) {
        int count = this.count;
        int required = map.size() + count;
        int expectedCount = this.count;
        int[] hashes = this.hashes;
        // Sizes both arrays for the current plus incoming entries in one step; e.g. 3 entries plus
        // a 5-entry map gives lengths 8 and 16.
        if(hashes.length < required) {
            this.hashes = Arrays.copyOf(hashes, required);
            this.keysAndValues = Arrays.copyOf(this.keysAndValues, required * 2);
        }

        if(this.count != expectedCount) {
            throw new ConcurrentModificationException();
        }

        for(Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        ValuesView view = this.valuesView;
        if(view == null) {
            view = new ValuesView(this);
            this.valuesView = view;
        }

        return view;
    }
}
