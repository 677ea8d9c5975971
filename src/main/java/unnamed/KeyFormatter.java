/*
 * Prefixes a remote-config key with a fixed string, and the single enum constant is the one shared
 * formatter.
 */
package unnamed;

/** Turns a remote-config key into the key of its cached value in the preferences. */
public enum KeyFormatter {
    INSTANCE;

    public String format(String key) {
        return "configurator_value_" + key;
    }
}
