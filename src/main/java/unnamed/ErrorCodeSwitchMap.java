/*
 * Maps error-code enum ordinals to the case numbers 1 to 5 used by switch statements; every other
 * slot stays 0. Each store catches NoSuchFieldError, so a missing constant leaves its slot at 0
 * instead of stopping class initialization.
 */
package unnamed;

import ads_mobile_sdk.SdkResult;

public abstract class ErrorCodeSwitchMap {
    public static final int[] $SwitchMap$ads_mobile_sdk$SdkResult$ErrorCode = new int[SdkResult.ErrorCode.values().length];

    // Indices are the enum ordinals fixed at compile time.
    static {
        try {
            $SwitchMap$ads_mobile_sdk$SdkResult$ErrorCode[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$SdkResult$ErrorCode[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$SdkResult$ErrorCode[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$SdkResult$ErrorCode[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$SdkResult$ErrorCode[6] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
