/*
 * Lookup table from vz0$d ordinals to dense case numbers for a switch. Ordinals 3, 4, 2, 5 and 6
 * map to 1 through 5, and each write is wrapped so that a NoSuchFieldError is ignored.
 */
package unnamed;

import ads_mobile_sdk.vz0$d;

public abstract class AdEventTypeSwitchMap {
    /**
     * Sized by the enum's constant count; slots never written stay 0 and match no case label.
     */
    public static final int[] $SwitchMap$ads_mobile_sdk$vz0$d = new int[vz0$d.values().length];

    static {
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[6] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
