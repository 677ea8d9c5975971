/*
 * Exposes one interface-wide constant read from a static field of another type.
 */
package unnamed;

public interface ConstantsHolder {
    ads_mobile_sdk.ww0 value = ads_mobile_sdk.ww0.a;
}
