/*
 * A transform future step that applies the given MappingFunction to its input and completes itself
 * with the result through set.
 */
package unnamed;

public final class FunctionCall extends TransformFutureBase {
    @Override
    public final void setResult(Object e) {
        set(e);
    }

    @Override
    public final Object doTransform(Object param, Object predicate) {
        return ((MappingFunction) param).apply(predicate);
    }

    public FunctionCall(AsyncResult step, Object sequence) {
        super(step, sequence);
    }
}
