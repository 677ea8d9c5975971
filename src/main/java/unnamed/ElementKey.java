/*
 * Creates a ModifierNode that holds a ModelKey, and updates an existing node in place. Equality
 * and hashing depend only on nodeValue.
 */
package unnamed;

final class ElementKey extends BaseRequestHandler {
    public final ModelKey nodeValue;

    public ElementKey(final ModelKey nodeValue) {
        this.nodeValue = nodeValue;
    }

    @Override
    public final UiNode createState() {
        final ModifierNode modifierNode = new ModifierNode();
        modifierNode.value = this.nodeValue;
        return modifierNode;
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof ElementKey && EqualityUtils.areEqual(((ElementKey)o).nodeValue, this.nodeValue));
    }

    @Override
    public final void handleState(final UiNode modifier) {
        final ModifierNode modifierNode = (ModifierNode)modifier;
        final ModelKey value = modifierNode.value;
        final ModelKey nodeValue = this.nodeValue;
        // The node is invalidated only when the key actually differs, and before the new key is
        // stored.
        if (!EqualityUtils.areEqual(value, nodeValue)) {
            modifierNode.invalidate();
            modifierNode.value = nodeValue;
        }
    }

    @Override
    public final int hashCode() {
        // Uses nodeValue alone, matching equals, which compares only nodeValue.
        return this.nodeValue.hashCode() * 31;
    }
}
