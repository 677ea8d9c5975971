/*
 * Base for messages that report their serialized size and write themselves to output.
 * memoizedHashCode starts at 0.
 */
package unnamed;

public abstract class WireMessage {
    protected int memoizedHashCode = 0;

    public abstract int computeSerializedSize(CodecProvider codecProvider);

    public abstract void writeTo(CodedOutput output) throws ProtoException;
}
