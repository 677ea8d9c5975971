package unnamed;

/**
 * A three-argument function whose kind picks the body. Kind 0 renders an ActionButton and any
 * other kind renders a MenuButton. Both use a TargetAction that is kept in the composer's cache
 * slot and rebuilt only when the target changed or the slot is empty.
 */
public final class ConditionalInvoker implements ThreeArgFunction {
    public final ActionTarget target;
    public final byte kind;

    public ConditionalInvoker(final ActionTarget target, final byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final byte kind = this.kind;
        final Object o4 = UnitValue.INSTANCE;
        final Executor2 emptyMarker = SlotMarkers.EMPTY;
        final ActionTarget target = this.target;
        // Only kind 0 has its own case, so every other value takes the MenuButton branch.
        switch (kind) {
            case 0: {
                final ItemScope scope = (ItemScope)o;
                final ComposeContext composer = (ComposeContext)o2;
                final int intValue = ((Integer)o3).intValue();
                // getClass throws if the scope is null.
                scope.getClass();
                // The second argument is false only when bits 0x11 equal exactly 0x10. For
                // example, 0x10 gives false and 0x11 gives true. When shouldRun says no, the group
                // is skipped.
                if (!composer.shouldRun(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    composer.skipGroup();
                    return o4;
                }
                final boolean b = composer.hasChanged(target);
                Object cached = composer.getCachedValue();
                // A changed target or an empty slot replaces the cached TargetAction, here with
                // kind 1. Otherwise the same instance is passed again.
                if (b || cached == emptyMarker) {
                    cached = new TargetAction(target, (byte)1);
                    composer.setCachedValue(cached);
                }
                ActionButton.render((ZeroArgFunction)cached, composer, 0);
                return o4;
            }
            default: {
                final ContentScope scope = (ContentScope)o;
                final ComposeContext composer = (ComposeContext)o2;
                final int intValue = ((Integer)o3).intValue();
                scope.getClass();
                if (composer.shouldRun(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    final boolean b = composer.hasChanged(target);
                    Object cached = composer.getCachedValue();
                    if (b || cached == emptyMarker) {
                        // This branch builds its TargetAction with kind 2, not 1.
                        cached = new TargetAction(target, (byte)2);
                        composer.setCachedValue(cached);
                    }
                    MenuButton.render((ZeroArgFunction)cached, composer, 0);
                    return o4;
                }
                composer.skipGroup();
                return o4;
            }
        }
    }
}
