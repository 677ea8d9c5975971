/*
 * Maps remote-config keys to preference keys and supplies their default values. toPrefKey goes
 * through RemoteConfigManager's static keyEncoder and its formatter field, so it throws
 * NullPointerException if either is unset. getDefaults builds a new map on each call.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The remote-config keys' preference keys and their defaults. */
public final class KeyUtils {
    public KeyFormatter formatter;

    public static String toPrefKey(String key) {
        return RemoteConfigManager.keyEncoder.formatter.format(key);
    }

    public static Map<String, Object> getDefaults() {
        // A LinkedHashMap keeps the keys in the order they are put here, and because it is new per
        // call, callers may change it freely.
        Map<String, Object> defaults = new LinkedHashMap<>();
        // Values are boxed as Boolean, Integer or String depending on the key, and readers must
        // cast to that type; the numbers are Integers, not Longs.
        defaults.put("billing_enabled", true);
        defaults.put("billing_min_version_code", 0);
        defaults.put("allowed_subscriptions", "[]");
        defaults.put("billing_purchase_products", "[]");
        defaults.put("pro_version_offer_enabled", false);
        defaults.put("admob_interstitial_on_save_enabled", false);
        defaults.put("admob_interstitial_on_save_unit_id", "");
        defaults.put("wait_for_mediation_adapters", false);
        defaults.put("ad_interval_minutes", 3);
        defaults.put("ad_on_save_interval_minutes", 5);
        defaults.put("ad_on_save_first_show_days", 1);
        defaults.put("show_ad_info", false);
        defaults.put("finish_activity_after_save", false);
        return defaults;
    }
}
