/*
 * Supplier whose mode picks the value: mode 0 returns the owner's stored target, and any other
 * mode computes the bounds of the focused area under the owner's focus node, or null when there is
 * none.
 */
package unnamed;

public final class FocusTargetLookup implements ValueSupplier {

    public final FocusTargetOwner owner;
    public final byte mode;

    public FocusTargetLookup(FocusTargetOwner owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        FocusTargetOwner owner = this.owner;
        switch (mode) {
            case 0:
                return owner.target;
            default: {
                FocusNode node = owner.focusNode;
                boolean attached = ((UiNode) node).node.attached;
                LayoutRect bounds = null;
                // A detached node, or one that neither is focused nor contains focus, yields null.
                if (attached) {
                    FocusStatus status = node.focusState();
                    if (status.hasFocus()) {
                        if (status.isFocused()) {
                            // The node itself is focused, so its bounds are computed with no
                            // reference coordinates.
                            bounds = node.computeBounds(null);
                        } else {
                            // A child holds focus: measure the active node relative to this one.
                            FocusNode active = ((FocusController) ((ComposeOwner) NodeUtils.requireOwner(node)).getFocusOwner()).activeNode();
                            // No active node in the focus owner yields null.
                            if (active != null) {
                                bounds = active.computeBounds(NodeUtils.coordinatesOf(node));
                            }
                        }
                    }
                }

                return bounds;
            }
        }
    }
}
