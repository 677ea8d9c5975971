/*
 * Immutable string key and value pair. The class also holds one shared TaggedFunction, built with
 * tag 4, as DEFAULT_FORMAT.
 */
package unnamed;

public final class KeyValuePair {
    public static final TaggedFunction DEFAULT_FORMAT;
    public final String key;
    public final String value;

    static {
        DEFAULT_FORMAT = new TaggedFunction((byte) 4);
    }

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
