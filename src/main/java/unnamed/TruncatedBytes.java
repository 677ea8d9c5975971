/*
 * The first 25 bytes go to the mw5 constructor, padded with zeros if the input is shorter, and E
 * returns the caller's full array itself.
 */
package unnamed;

public final class TruncatedBytes extends mw5 {
    public final byte[] data;

    public TruncatedBytes(byte[] input) {
        super(java.util.Arrays.copyOfRange(input, 0, 25));
        this.data = input;
    }

    @Override
    public final byte[] E() {
        return data;
    }
}
