/*
 * Encodes a byte array as Base64 text using the standard alphabet and = padding, mapping each
 * 3-byte group to 4 output characters through ENCODE_TABLE.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class Base64 {
    public static final byte[] ENCODE_TABLE;

    static {
        String standard = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        String urlsafe = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
        Defaults defaults = Defaults.INSTANCE;
        byte[] table = AsciiCodec.fromAscii(standard).data;
        ENCODE_TABLE = table;
        AsciiCodec.fromAscii(urlsafe);
    }

    public static String encode(byte[] input) {
        // Null input throws NullPointerException here.
        input.getClass();
        Charset charset = TextCharsets.DEFAULT;
        byte[] table = ENCODE_TABLE;
        table.getClass();
        // Allows four characters per started 3-byte group: 4 bytes give (4+2)/3*4 = 8.
        int requiredSize = (input.length + 2) / 3 * 4;
        byte[] output = new byte[requiredSize];
        int i = 0;
        int j = 0;
        // Length covered by whole 3-byte groups, e.g. 3 for 4 input bytes; the tail is encoded
        // with padding below.
        int lengthWithout = input.length - input.length % 3;
        while (i < lengthWithout) {
            int b0 = input[i];
            int b1 = input[i + 1];
            int b2 = input[i + 2];
            i += 3;
            // Bytes are signed, so & 255 is needed before shifting; otherwise negative values
            // would index outside the table.
            output[j] = table[(b0 & 255) >> 2];
            int secondIndex = j + 1;
            int secondChar = table[((b0 & 3) << 4) | ((b1 & 255) >> 4)];
            output[secondIndex] = (byte) secondChar;
            int thirdIndex = j + 2;
            int thirdChar = table[((b1 & 15) << 2) | ((b2 & 255) >> 6)];
            output[thirdIndex] = (byte) thirdChar;
            int fourthIndex = j + 3;
            int fourthChar = table[b2 & 63];
            output[fourthIndex] = (byte) fourthChar;
            j = j + 4;
        }
        int remainder = input.length - lengthWithout;
        // Two leftover bytes yield three characters and one '=' (61): 'M','a' gives T, W, E, =.
        // One leftover byte yields two characters and two '='.
        if (remainder != 0) {
            if (remainder != 1) {
                if (remainder == 2) {
                    int b0 = input[i];
                    int b1 = input[i + 1];
                    output[j] = table[(b0 & 255) >> 2];
                    int outIndex = j + 1;
                    output[outIndex] = table[((b0 & 3) << 4) | ((b1 & 255) >> 4)];
                    output[j + 2] = table[(b1 & 15) << 2];
                    output[j + 3] = 61;
                }
            } else {
                int b0 = input[i];
                int outIndex = j + 1;
                output[j] = table[(b0 & 255) >> 2];
                output[outIndex] = table[(b0 & 3) << 4];
                output[j + 2] = 61;
                output[j + 3] = 61;
            }
        }
        return new String(output, charset);
    }
}
