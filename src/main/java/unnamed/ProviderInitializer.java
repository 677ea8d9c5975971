/*
 * Loading this class runs Bootstrap.init once, before any instance is created.
 */
package unnamed;

public final class ProviderInitializer implements ProviderInterface {

    public ProviderInitializer() {
    }

    static {
        Bootstrap.init();
    }
}
