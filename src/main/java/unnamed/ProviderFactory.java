/*
 * Creates a fresh instance from the holder's value on each get call. Tag 0 treats the value as a
 * value provider and wraps it in a new ProvidedDependency. Any other tag treats it as an app
 * handle and returns that app's session application info.
 */
package unnamed;

// Provider whose type tag selects the instance created from the held value
public final class ProviderFactory implements InstanceProvider {
    public final byte type;
    public final ConfigHolder holder;

    public ProviderFactory(ConfigHolder holder, byte type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        byte identifier = this.type;
        ConfigHolder clazz = this.holder;
        switch (identifier) {
            case 0:
                ValueProvider provider = (ValueProvider) clazz.value;
                ProvidedDependency dependency = new ProvidedDependency(provider);
                return dependency;
            default:
                FirebaseAppHandle app = (FirebaseAppHandle) clazz.value;
                SessionEventData events = SessionEventData.INSTANCE;
                return SessionEventData.applicationInfo(app);
        }
    }
}
