/*
 * A StateWrapperBase that exposes its builder and implements clone by returning the base class's
 * copy().
 */
package unnamed;

public final class PersistentStateWrapper extends StateWrapperBase implements CloneableState {
    @Override
    public final StateBuilder getBuilder() {
        return this.builder;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public PersistentStateWrapper(StateBuilder builder) {
        super(builder);
    }
}
