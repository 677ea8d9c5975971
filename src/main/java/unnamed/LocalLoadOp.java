/*
 * Operation whose execute reads the first object argument as a PendingItem and appends it to the
 * tracker's pending NodeArray. The applier, slots and parent context go unused.
 */
package unnamed;

public final class LocalLoadOp extends Operation {
    public static final LocalLoadOp DEFAULT;

    static {
        // Shared instance whose three constructor values 0, 1 and 1 go straight to Operation.
        DEFAULT = new LocalLoadOp(0, 1, 1);
    }

    public LocalLoadOp(final int width, final int height, final int depth) {
        super(width, height, depth);
    }

    @Override
    public final void execute(final OperationArgs args, final NodeApplier applier, final SlotWriter slots, final RememberTracker tracker, final OperationContext parent) {
        final PendingItem item = (PendingItem) args.getObject(0);
        ((NodeArray) tracker.pending).add(item);
    }
}
