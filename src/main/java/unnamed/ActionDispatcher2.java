/*
 * Keeps a tree of NodeEntry objects, one per dirty UiNode, and sends DrawEvents through the root
 * entries. updateNodes reuses or creates entries and can gather entries under a key in keyedNodes,
 * which it hands to the root entries and then clears. While dispatchEvent runs, the dispatching
 * flag makes removeModifier and flushPending queue their work in removals and the pending flags.
 * That work is replayed once dispatch ends.
 */
package unnamed;

import java.util.List;

public final class ActionDispatcher2 {
    /**
     * Modifiers whose removal was asked for during dispatch. dispatchEvent replays them in order
     * and then empties the list.
     */
    public final NodeList removals;
    /**
     * When set after dispatch, dispatchEvent empties the root list. When set on entry to
     * flushPending, it stops that method from clearing the list itself.
     */
    public boolean pendingClear;
    public boolean pendingFlush;
    public boolean pendingRemovals;
    /**
     * True only from just before the handleEvent loop until just after finishDispatch in
     * dispatchEvent.
     */
    public boolean dispatching;
    public final NodeTree rootNodes;
    /**
     * Scratch map from key to a NodeList of entries, filled only when b is true. It is emptied at
     * the end of every updateNodes call.
     */
    public final LongSparseMap keyedNodes;
    public final ViewHost host;

    public ActionDispatcher2(final ViewHost host) {
        this.host = host;
        this.removals = new NodeList();
        this.rootNodes = new NodeTree();
        this.keyedNodes = new LongSparseMap(10);
    }

    /**
     * Links each dirty modifier, in list order, as a child of the entry for the previous dirty
     * modifier, starting at the root, so the dirty ones form one chain. For example, dirty A,
     * clean B and dirty C put A under the root and C under A. When b is true, every entry reached
     * is also listed under key n.
     */
    public final void updateNodes(final long n, final List list, final boolean b) {
        final int size = list.size();
        final NodeTree root = this.rootNodes;
        NodeTree parent = root;
        // Existing entries are reused only while every earlier dirty node found its match
        boolean searching = true;
        final LongSparseMap keyedNodes = this.keyedNodes;
        for (int i = 0; i < size; ++i) {
            final UiNode modifier = (UiNode) list.get(i);
            if (modifier.dirty) {
                // Each dirty modifier gets a new callback on every call, whether its entry is
                // reused or new.
                modifier.callback = new BoundCallback(this, modifier, (byte) 17);
                NodeEntry nodeEntry = null;
                if (searching) {
                    final NodeArray nodes = parent.nodes;
                    final Object[] items = nodes.items;
                    final int size2 = nodes.size;
                    // Finds the first child of the current parent whose modifier equals this one.
                    for (int j = 0; j < size2; ++j) {
                        final NodeEntry candidate = (NodeEntry) items[j];
                        if (candidate.modifier.equals(modifier)) {
                            nodeEntry = candidate;
                            break;
                        }
                    }
                    if (nodeEntry != null) {
                        // A reused entry is marked started and its timer restarts at n.
                        nodeEntry.started = true;
                        nodeEntry.timer.start(n);
                        if (b) {
                            Object entries = keyedNodes.get(n);
                            if (entries == null) {
                                entries = new NodeList();
                                keyedNodes.put(n, entries);
                            }
                            ((NodeList) entries).add(nodeEntry);
                        }
                    } else {
                        // After the first miss, every later dirty modifier gets a new entry
                        // without any search.
                        searching = false;
                    }
                }
                if (nodeEntry == null) {
                    nodeEntry = new NodeEntry(modifier);
                    nodeEntry.timer.start(n);
                    if (b) {
                        Object entries = keyedNodes.get(n);
                        if (entries == null) {
                            entries = new NodeList();
                            keyedNodes.put(n, entries);
                        }
                        ((NodeList) entries).add(nodeEntry);
                    }
                    // New entries go at the end of the parent's child list.
                    parent.nodes.add(nodeEntry);
                }
                // The next dirty modifier is looked up among, or added to, this entry's children.
                parent = nodeEntry;
            }
        }
        // This call puts only key n into the map, and every root entry gets applyPending with each
        // key and its entry list.
        if (b) {
            final long[] keys = keyedNodes.keys;
            final Object[] values = keyedNodes.values;
            final long[] control = keyedNodes.control;
            final int lastGroup = control.length - 2;
            if (lastGroup >= 0) {
                // Walk the occupied slots of the map, eight control bytes per word
                int group = 0;
                while (true) {
                    long word = control[group];
                    // Skips a group of eight control bytes when the mask test finds no slot to
                    // read. Otherwise each byte below 128 marks an occupied slot.
                    if ((~word << 7 & word & 0x8080808080808080L) != 0x8080808080808080L) {
                        // This is 8 for groups before lastGroup and 7 for lastGroup. For group 0
                        // with lastGroup 2, ~(-2) >>> 31 is 0. For group 2, ~0 >>> 31 is 1.
                        final int slotCount = 8 - (~(group - lastGroup) >>> 31);
                        for (int slot = 0; slot < slotCount; ++slot) {
                            if ((0xFFL & word) < 128L) {
                                final int index = (group << 3) + slot;
                                final long key = keys[index];
                                final NodeList entries = (NodeList) values[index];
                                final NodeArray nodes2 = root.nodes;
                                final Object[] items2 = nodes2.items;
                                final int size3 = nodes2.size;
                                for (int k = 0; k < size3; ++k) {
                                    ((NodeEntry) items2[k]).applyPending(key, entries);
                                }
                            }
                            // Moves the next slot's control byte into the low eight bits.
                            word >>= 8;
                        }
                        // Only the last group has fewer than eight slots, so the scan ends there.
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    ++group;
                }
            }
        }
        // Runs even when b is false, so no keys carry over to the next call.
        keyedNodes.clear();
    }

    /**
     * Returns false at once if the root refuses the event. Otherwise it returns true when at least
     * one root entry either handled or drew it.
     */
    public final boolean dispatchEvent(final DrawEvent drawEvent, final boolean b) {
        final NodeTree rootNodes = this.rootNodes;
        final NodeArray nodes = rootNodes.nodes;
        if (!rootNodes.tryDispatch(drawEvent.key(), this.host, drawEvent, b)) {
            return false;
        }
        boolean result = true;
        this.dispatching = true;
        final Object[] items = nodes.items;
        final int size = nodes.size;
        boolean handled = false;
        for (int i = 0; i < size; ++i) {
            // The call comes before the ||, so every entry gets handleEvent even after one has
            // returned true.
            handled = ((NodeEntry) items[i]).handleEvent(drawEvent, b) || handled;
        }
        final Object[] items2 = nodes.items;
        final int size2 = nodes.size;
        boolean drawn = false;
        for (int j = 0; j < size2; ++j) {
            drawn = ((NodeEntry) items2[j]).draw(drawEvent) || drawn;
        }
        // Runs while dispatching is still true, so removals or flushes it triggers are queued too.
        rootNodes.finishDispatch(drawEvent);
        if (!drawn && !handled) {
            result = false;
        }
        // Clearing the flag first lets the replayed removeModifier and flushPending calls act at
        // once. They replay in order: removals, then flush, then clear.
        this.dispatching = false;
        if (this.pendingRemovals) {
            this.pendingRemovals = false;
            final NodeList removals = this.removals;
            final int size3 = removals.size;
            for (int n = 0; n < size3; ++n) {
                this.removeModifier((UiNode) removals.getAt(n));
            }
            removals.clear();
        }
        if (this.pendingFlush) {
            this.pendingFlush = false;
            this.flushPending();
        }
        if (this.pendingClear) {
            this.pendingClear = false;
            rootNodes.nodes.clear();
        }
        return result;
    }

    /**
     * Detaches every root entry and then empties the root list. During dispatch it only sets
     * pendingFlush.
     */
    public final void flushPending() {
        if (this.dispatching) {
            this.pendingFlush = true;
            return;
        }
        final NodeTree rootNodes = this.rootNodes;
        final NodeArray nodes = rootNodes.nodes;
        final Object[] items = nodes.items;
        final int size = nodes.size;
        for (int i = 0; i < size; ++i) {
            ((NodeEntry) items[i]).detach();
        }
        // If a clear is already pending, the list is left as is and the set flag keeps that clear
        // queued.
        if (this.pendingClear) {
            this.pendingClear = true;
            return;
        }
        rootNodes.nodes.clear();
    }

    /**
     * Searches the whole tree depth first, using the root's queue as a stack. Every entry at any
     * depth whose modifier equals the argument is removed from its parent and detached. The
     * children of a removed entry are not searched.
     */
    public final void removeModifier(final UiNode modifier) {
        if (this.dispatching) {
            this.pendingRemovals = true;
            this.removals.add(modifier);
            return;
        }
        final NodeTree rootNodes = this.rootNodes;
        final NodeList queue = rootNodes.queue;
        queue.clear();
        queue.add(rootNodes);
        while (queue.isNotEmpty()) {
            // Pops from the end, which makes the walk depth first.
            final NodeTree nodeTree = (NodeTree) queue.removeAt(queue.size - 1);
            int n = 0;
            while (true) {
                final NodeArray nodes = nodeTree.nodes;
                if (n >= nodes.size) {
                    break;
                }
                final NodeEntry nodeEntry = (NodeEntry) nodes.items[n];
                if (nodeEntry.modifier.equals(modifier)) {
                    nodeTree.nodes.remove(nodeEntry);
                    nodeEntry.detach();
                    // n is not advanced after a removal, so slot n is read again.
                    continue;
                }
                // Entries that don't match are pushed so their own children are searched.
                queue.add(nodeEntry);
                ++n;
            }
        }
    }
}
