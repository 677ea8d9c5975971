/*
 * Same shape as the persistent wrapper: it returns the inherited builder, and clone delegates to
 * copy() from StateWrapperBase.
 */
package unnamed;

public final class  SecondStateWrapper extends StateWrapperBase implements CloneableState {
    @Override
    public final StateBuilder getBuilder() {
        return this.builder;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public SecondStateWrapper(StateBuilder builder) {
        super(builder);
    }
}
