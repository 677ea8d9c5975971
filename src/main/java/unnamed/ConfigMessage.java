/*
 * A lite protobuf message class with two fields. A static block builds the single default instance
 * and registers it with ProtoLite, and dispatch then serves that instance, new instances and
 * schema data by request code.
 */
package unnamed;

public final class ConfigMessage extends ProtoLite {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int zzd;
    private boolean zze;

    static {
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        ProtoLite.registerDefault(ConfigMessage.class, configMessage);
    }

    @Override
    public final Object dispatch(int i) {
        int ordinal = i - 1;
        switch (ordinal) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = {"", ""};
                return new d96(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ConfigMessage();
            case 4:
                return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
            default:
                if (ordinal == 5) {
                    return DEFAULT_INSTANCE;
                }
                throw null;
        }
    }
}
