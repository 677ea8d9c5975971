/*
 * Shared arity-0 instance via INSTANCE; the arity only goes to the base class, and invoke never
 * reads it.
 */
package unnamed;

// Function that always returns true
public final class AlwaysTrueSupplier extends AbstractFunction implements NoArgFunction {
    public static final AlwaysTrueSupplier INSTANCE = new AlwaysTrueSupplier(0);

    public AlwaysTrueSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }
}
