/*
 * Lite protobuf-style message holding two nested detail messages, with a presence word in zzd. The
 * static block registers DEFAULT_INSTANCE, which dynamicMethod returns along with builders and new
 * instances.
 */
package unnamed;

public final class ProtoMessageTwo extends ProtoLite {

    private int zzd;
    private PrimaryDetails zze;
    private SecondaryDetails zzf;

    static {
        ProtoMessageTwo defaultInstance = new ProtoMessageTwo();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoLite.registerDefaultInstance(ProtoMessageTwo.class, defaultInstance);
    }

    private static final ProtoMessageTwo DEFAULT_INSTANCE;

    @Override
    public final Object dynamicMethod(int method) {
        // Method 1 gives byte 1, 3 the info, 4 a new instance, 5 a builder and 6 the default;
        // other numbers throw NullPointerException.
        switch (method - 1) {
            case 0: return (byte) 1;
            case 2: return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3: return new ProtoMessageTwo();
            case 4: return new ProtoMessageTwoBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
