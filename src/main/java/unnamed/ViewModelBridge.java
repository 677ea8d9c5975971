/*
 * Resolves a value by calling the stored factory's create on each resolve; the factory is fixed at
 * construction and exposed by getProvider.
 */
package unnamed;

public final class ViewModelBridge extends CommonBase {
    public final ValueFactory provider;

    @Override
    public final ResolvedValue resolve() {
        return this.provider.create();
    }

    public final ValueFactory getProvider() {
        return this.provider;
    }

    public ViewModelBridge(final ValueFactory provider) {
        super();
        this.provider = provider;
    }
}
