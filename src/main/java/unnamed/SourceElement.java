/*
 * Element holding a Source: createState makes a SourceNode carrying it, handleState puts the
 * current source onto an existing node, and equality and hash code depend on the source alone.
 */
package unnamed;

public final class SourceElement extends BaseRequestHandler {

    public final Source source;

    public SourceElement(Source source) {
        this.source = source;
    }

    @Override
    public final UiNode createState() {
        SourceNode node = new SourceNode();
        node.source = this.source;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        SourceElement element;
        if(other instanceof SourceElement) {
            element = (SourceElement) other;
        } else {
            element = null;
        }

        if(element == null) {
            return false;
        }

        return CoreUtils.areEqual(this.source, element.source);
    }

    /**
     * Overwrites the node's source; a node that is not a SourceNode throws ClassCastException.
     */
    @Override
    public final void handleState(UiNode node) {
        ((SourceNode) node).source = this.source;
    }

    @Override
    public final int hashCode() {
        return this.source.hashCode();
    }
}
