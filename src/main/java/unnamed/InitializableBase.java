/*
 * Gives a host-owned component one-shot initialization: construction bumps the host's component
 * count, initialize runs the onInitialize hook and then counts it, and checkInitialized guards
 * later use.
 */
package unnamed;

// Base for components that must be initialized exactly once
public abstract class InitializableBase extends ServiceComponent {
    public boolean initialized;

    public InitializableBase(ServiceHost parent) {
        super(parent);
        host.componentCount++;
    }

    public final void checkInitialized() {
        if (!initialized) {
            MultiServiceAdapter.throwIllegalState("Not initialized");
        }
    }

    public final void initialize() {
        if (initialized) {
            MultiServiceAdapter.throwIllegalState("Can't initialize twice");
        } else {
            // The hook runs before the count and flag change, so if it throws, the component stays
            // uninitialized and initialize can be called again.
            onInitialize();
            host.initializedCount++;
            initialized = true;
        }
    }

    public void onInitialize() {
        // Default implementation does nothing
    }
}
