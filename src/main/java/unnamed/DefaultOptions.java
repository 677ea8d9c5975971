/*
 * Holds one shared OptionHolder built from a DefaultValueLambda with byte 19.
 */
package unnamed;

public abstract class DefaultOptions {
    public static final OptionHolder DEFAULT_SETTINGS = new OptionHolder(new DefaultValueLambda((byte) 19), (byte) 1);
}
