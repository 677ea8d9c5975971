/*
 * Translates Kind ordinals to switch case labels: ordinals 0, 3, 2 and 1 map to 1, 2, 3 and 4, and
 * any other ordinal stays 0.
 */
package unnamed;

public abstract class KindSwitchMap {
    public static final int[] $SwitchMap$unnamed$Kind;

    static {
        int[] ordinals = new int[Kind.values().length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[1] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$Kind = ordinals;
    }
}
