/*
 * A lite protocol message holding a timestamp, name, label, count and amount, with the presence of
 * each tracked by a bit in bitField0_. Setters set the bit and the value, clear methods reset
 * both, and has methods test the bit. Getters return the stored value whether or not its bit is
 * set. dynamicMethod supplies the shared default instance, new instances, builders and the parser.
 */
package unnamed;

import java.util.Objects;

public final class MeasurementEvent extends LiteMessage {
    private static final MeasurementEvent DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 timestamp, 2 name, 4 label, 8 count, 32 amount.
     */
    private int bitField0_;
    private long timestampMicros_;
    private long count_;
    private float floatValue_;
    private double value_;
    private String name_ = "";
    private String category_ = "";

    static {
        // The default instance is registered with LiteMessage when the class loads, before
        // newBuilder or a parser can use it.
        MeasurementEvent measurementEvent = new MeasurementEvent();
        DEFAULT_INSTANCE = measurementEvent;
        LiteMessage.registerDefault(MeasurementEvent.class, measurementEvent);
    }

    public static MeasurementEventBuilder newBuilder() {
        return (MeasurementEventBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public final boolean hasAmount() {
        return (this.bitField0_ & 32) != 0;
    }

    public final double getAmount() {
        return this.value_;
    }

    public final void setTimestamp(long value) {
        this.bitField0_ |= 1;
        this.timestampMicros_ = value;
    }

    public final void setName(String value) {
        // A null name throws NullPointerException before any state changes; setLabel makes no such
        // check.
        Objects.requireNonNull(value);
        this.bitField0_ |= 2;
        this.name_ = value;
    }

    public final void setLabel(String value) {
        this.bitField0_ |= 4;
        this.category_ = value;
    }

    public final void clearLabel() {
        // -5 is the complement of 4, so only the label bit is cleared, and the label goes back to
        // the default instance's value.
        this.bitField0_ &= -5;
        this.category_ = DEFAULT_INSTANCE.category_;
    }

    public final void setCount(long value) {
        this.bitField0_ |= 8;
        this.count_ = value;
    }

    public final void clearCount() {
        this.bitField0_ &= -9;
        this.count_ = 0L;
    }

    public final void setAmount(double value) {
        this.bitField0_ |= 32;
        this.value_ = value;
    }

    public final void clearAmount() {
        this.bitField0_ &= -33;
        this.value_ = 0.0d;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The argument is shifted down by one. Argument 1 returns the byte 1, 3 the message info,
        // 4 a new message, 5 a builder, 6 the default instance and 7 the parser. Argument 2 and
        // any other value return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new MeasurementEvent();
            case 4:
                return new MeasurementEventBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return LiteMessage.parserFor(MeasurementEvent.class);
            default:
                return null;
        }
    }

    public final boolean hasTimestamp() {
        return (this.bitField0_ & 1) != 0;
    }

    public final long getTimestamp() {
        return this.timestampMicros_;
    }

    public final String getName() {
        return this.name_;
    }

    public final boolean hasLabel() {
        return (this.bitField0_ & 4) != 0;
    }

    public final String getLabel() {
        return this.category_;
    }

    public final boolean hasCount() {
        return (this.bitField0_ & 8) != 0;
    }

    public final long getCount() {
        return this.count_;
    }
}
