/*
 * Lite protobuf-style message with an int, a string and a long, tracking presence in zzd. Values
 * are set through static setters that take the target instance, and dynamicMethod serves the
 * registered default instance, builders and new instances by method number.
 */
package unnamed;

public final class ProtoMessageOne extends ProtoLite {

    /**
     * Presence bitmask: 1 for the int, 2 for the string and 4 for the long.
     */
    private int zzd;
    private int zze;
    private String zzf;
    private long zzg;

    static {
        ProtoMessageOne defaultInstance = new ProtoMessageOne();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoLite.registerDefaultInstance(ProtoMessageOne.class, defaultInstance);
    }

    public ProtoMessageOne() {
        this.zzf = "";
    }

    public static ProtoMessageOneBuilder newBuilder() {
        return (ProtoMessageOneBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    private static final ProtoMessageOne DEFAULT_INSTANCE;

    public static void setIntValue(ProtoMessageOne instance, int value) {
        // Stores value minus 2, so setIntValue(m, 5) keeps 3; callers must pass values offset by
        // 2.
        instance.zze = value - 2;
        instance.zzd |= 1;
    }

    public static void setStringValue(ProtoMessageOne instance, String value) {
        instance.zzd |= 2;
        instance.zzf = value;
    }

    public static void setLongValue(ProtoMessageOne instance, long value) {
        instance.zzd |= 4;
        instance.zzg = value;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Cases are shifted by one. Method 1 gives the initialization byte 1, 3 the message info,
        // 4 a new instance, 5 a builder and 6 the default; any other number throws
        // NullPointerException from throw null.
        switch (method - 1) {
            case 0: return (byte) 1;
            case 2: return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3: return new ProtoMessageOne();
            case 4: return new ProtoMessageOneBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
