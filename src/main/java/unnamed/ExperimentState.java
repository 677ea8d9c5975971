/*
 * Lite protobuf-style message with an int, a string, a nested ExperimentDetails and three
 * booleans. Field presence is tracked as bits in zzb. The static block builds DEFAULT_INSTANCE and
 * registers it with LiteMessage, and dynamicMethod hands that instance, builders, new instances
 * and the parser to the runtime by method number.
 */
package unnamed;

public final class ExperimentState extends LiteMessage {

    /**
     * Presence bitmask: 1 marks the int field, 2 the string field and 0x20 (32) flag three.
     */
    private int zzb;
    private int zzd;
    private String zze;
    private ExperimentDetails zzf;
    private boolean zzg;
    private boolean zzh;
    private boolean zzi;

    static {
        ExperimentState defaultInstance = new ExperimentState();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ExperimentState.class, defaultInstance);
    }

    public ExperimentState() {
        // Starts as the empty string, so getStringField never returns null on a fresh instance.
        this.zze = "";
    }

    public static ExperimentStateBuilder newBuilder() {
        return (ExperimentStateBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    private static final ExperimentState DEFAULT_INSTANCE;

    public final boolean isFlagThree() {
        return this.zzi;
    }

    public final void setStringField(String value) {
        // Sets presence bit 2 along with the value, so later presence checks see the string as
        // set.
        this.zzb |= 2;
        this.zze = value;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Cases are shifted by one. Method 1 gives the initialization byte 1, 3 the message info,
        // 4 a new instance, 5 a builder, 6 the default instance and 7 the parser; any other
        // number, including 2, returns null.
        switch (method - 1) {
            case 0: return (byte) 1;
            case 2: return new LiteMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 3: return new ExperimentState();
            case 4: return new ExperimentStateBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            case 6: return LiteMessage.parserFor(ExperimentState.class);
        }
        return null;
    }

    public final boolean hasIntField() {
        return (this.zzb & 1) != 0;
    }

    public final int getIntField() {
        return this.zzd;
    }

    public final String getStringField() {
        return this.zze;
    }

    public final ExperimentDetails getMessageField() {
        ExperimentDetails defaultInstance = this.zzf;
        // Falls back to ExperimentDetails' default instance when the field was never set, so
        // callers never get null.
        return defaultInstance == null ? ExperimentDetails.getDefaultInstance() : defaultInstance;
    }

    public final boolean isFlagOne() {
        return this.zzg;
    }

    public final boolean isFlagTwo() {
        return this.zzh;
    }

    public final boolean hasFlagThree() {
        return (this.zzb & 0x20) != 0;
    }
}
