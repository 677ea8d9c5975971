/*
 * Reference-counts pins on an item registered in a pool. The first pin adds the item to the pool's
 * items, pins whatever item its slot holds then, and keeps that item as parent. The last release
 * removes the item and releases that parent. So if A's slot holds B, pinning A twice leaves B at
 * count 1. Only A's second release unlinks A and drops B to 0.
 */
package unnamed;

// Pinnable item; pinning it also pins the item currently held in its slot
public final class PoolItem {
    public int count = 0;
    public PoolItem parent;
    public boolean disposed;
    public final Object key;
    public final PoolRegistry pool;
    public int index = -1;
    public final ObservableState slot = BooleanValues.stateOf(null);

    public PoolItem(Object key, PoolRegistry pool) {
        this.key = key;
        this.pool = pool;
    }

    public final PoolItem pin() {
        if (disposed) {
            RuntimeChecks.fail("Pin should not be called on an already disposed item ");
        }

        if (count == 0) {
            pool.items.add(this);
            PoolItem transitiveSlot = (PoolItem) slot.getValue();
            if (transitiveSlot != null) {
                transitiveSlot.pin();
            }
            parent = transitiveSlot;
        }
        count++;
        return this;
    }

    public final void release() {
        // Releasing a disposed item is silently ignored, whereas pinning one is reported through
        // RuntimeChecks.fail.
        if (disposed) return;

        if (count <= 0) {
            RuntimeChecks.fail("Release should only be called once");
        }

        // Decrement count
        int previousCount = count;
        count = previousCount - 1;

        // If count reached 0, unlink
        if (previousCount == 1) {
            unlink();
        }
    }

    public final void unlink() {
        // Remove from pool
        pool.items.remove(this);

        // Release parent if exists
        PoolItem currentParent = parent;
        if (currentParent != null) {
            currentParent.release();
        }

        parent = null;
    }
}
