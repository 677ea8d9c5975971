/*
 * One class serves several callback interfaces, and each instance is tagged by a typeCode; the
 * public constants cover codes 6 to 29. forNumber maps wire numbers to WireEnum constants.
 * getValue returns a typed flag value chosen by typeCode. create hands component creation to the
 * analytics connector registrar. Most flag reads first call a holder's supplier, then ask a
 * factory for a flag built from a name, a default and an integer argument, and return its current
 * value.
 */
package unnamed;

import ads_mobile_sdk.WireEnum;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import java.util.List;

public final class FlagType implements EnumLookup, ComponentCreator, ValueSupplier, FlagSource {
    public static final FlagType TYPE_6 = new FlagType((byte) 6);
    public static final FlagType TYPE_7 = new FlagType((byte) 7);
    public static final FlagType TYPE_8 = new FlagType((byte) 8);
    public static final FlagType TYPE_9 = new FlagType((byte) 9);
    public static final FlagType TYPE_10 = new FlagType((byte) 10);
    public static final FlagType TYPE_11 = new FlagType((byte) 11);
    public static final FlagType TYPE_12 = new FlagType((byte) 12);
    public static final FlagType TYPE_13 = new FlagType((byte) 13);
    public static final FlagType TYPE_14 = new FlagType((byte) 14);
    public static final FlagType TYPE_15 = new FlagType((byte) 15);
    public static final FlagType TYPE_16 = new FlagType((byte) 16);
    public static final FlagType TYPE_17 = new FlagType((byte) 17);
    public static final FlagType TYPE_18 = new FlagType((byte) 18);
    public static final FlagType TYPE_19 = new FlagType((byte) 19);
    public static final FlagType TYPE_20 = new FlagType((byte) 20);
    public static final FlagType TYPE_21 = new FlagType((byte) 21);
    public static final FlagType TYPE_22 = new FlagType((byte) 22);
    public static final FlagType TYPE_23 = new FlagType((byte) 23);
    public static final FlagType TYPE_24 = new FlagType((byte) 24);
    public static final FlagType TYPE_25 = new FlagType((byte) 25);
    public static final FlagType TYPE_26 = new FlagType((byte) 26);
    public static final FlagType TYPE_27 = new FlagType((byte) 27);
    public static final FlagType TYPE_28 = new FlagType((byte) 28);
    public static final FlagType TYPE_29 = new FlagType((byte) 29);

    /**
     * Selects the getValue branch. The constructor accepts any byte, not only the values used by
     * the constants.
     */
    public final byte typeCode;

    public FlagType(byte typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public final Object forNumber(int i) {
        // An unknown number maps to UNRECOGNIZED rather than null.
        WireEnum c = WireEnum.forNumber(i);
        if (c == null) {
            return WireEnum.UNRECOGNIZED;
        }
        return c;
    }

    @Override
    public final Object getValue() {
        List flag;
        // Codes 7 and 18 read static toggles, and 8 reads the static ServiceFlags.enabled. Codes 9
        // to 17 read boolean flags with empty names and their own defaults. Codes 19 to 28 read
        // named long, boolean and string flags. Code 6, code 29 and any other byte fall to the
        // default branch.
        switch (this.typeCode) {
            case 7: {
                boolean enabled = FeatureToggle.isEnabled();
                return new Boolean(enabled);
            }
            case 8: {
                ServiceFlags serviceFlags = (ServiceFlags) ServiceFlagHolder.instance.supplier.value;
                boolean enabled = (Boolean) ServiceFlags.enabled.get();
                return new Boolean(enabled);
            }
            case 9: {
                // The supplier's result is discarded; only the call's effect before the flag read
                // matters.
                FeatureFlagHolder.supplier.get();
                // Each boolean branch boxes a new Boolean object, so compare results with equals,
                // not with reference identity against Boolean.TRUE.
                boolean enabled = (Boolean) FeatureFlagFactory.factory.booleanFlag("", true, 15).get();
                return new Boolean(enabled);
            }
            case 10: {
                FeatureFlagHolder.supplier.get();
                boolean enabled = (Boolean) FeatureFlagFactory.factory.booleanFlag("", false, 4).get();
                return new Boolean(enabled);
            }
            case 11: {
                FeatureFlagHolder.supplier.get();
                boolean enabled = (Boolean) FeatureFlagFactory.factory.booleanFlag("", false, 3).get();
                return new Boolean(enabled);
            }
            case 12: {
                FeatureFlagHolder.supplier.get();
                boolean enabled = (Boolean) FeatureFlagFactory.factory.booleanFlag("", false, 7).get();
                return new Boolean(enabled);
            }
            case 13: {
                FeatureFlagHolder.supplier.get();
                boolean enabled = (Boolean) FeatureFlagFactory.factory.booleanFlag("", false, 10).get();
                return new Boolean(enabled);
            }
            case 14: {
                FeatureFlagHolder.supplier.get();
                boolean enabled = (Boolean) FeatureFlagFactory.factory.booleanFlag("", true, 16).get();
                return new Boolean(enabled);
            }
            case 15: {
                FeatureFlagHolder.supplier.get();
                boolean enabled = (Boolean) FeatureFlagFactory.factory.booleanFlag("", true, 13).get();
                return new Boolean(enabled);
            }
            case 16: {
                FeatureFlagHolder.supplier.get();
                boolean enabled = (Boolean) FeatureFlagFactory.factory.booleanFlag("", true, 19).get();
                return new Boolean(enabled);
            }
            case 17: {
                FeatureFlagHolder.supplier.get();
                boolean enabled = (Boolean) FeatureFlagFactory.factory.booleanFlag("", true, 14).get();
                return new Boolean(enabled);
            }
            case 18: {
                boolean enabled = RolloutToggle.isEnabled();
                return new Boolean(enabled);
            }
            case 19:
                flag = FlagDefaults.entries;
                FlagHolder.supplier.get();
                // Returns the long flag boxed as a Long, with default 3600000.
                return (Long) FlagFactory.factory.longFlag(1, 3600000L, "measurement.app_uninstalled_additional_ad_id_cache_time").get();
            case 20:
                flag = FlagDefaults.entries;
                AttributionFlagHolder.supplier.get();
                return (Boolean) AttributionFlagFactory.factory.booleanFlag("measurement.rb.attribution.uuid_generation", true, 6).get();
            case 21:
                flag = FlagDefaults.entries;
                AttributionFlagHolder.supplier.get();
                return (Boolean) AttributionFlagFactory.factory.booleanFlag("measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", true, 2).get();
            case 22:
                flag = FlagDefaults.entries;
                AttributionFlagHolder.supplier.get();
                return (Boolean) AttributionFlagFactory.factory.booleanFlag("measurement.rb.attribution.service.trigger_uris_high_priority", true, 1).get();
            case 23:
                flag = FlagDefaults.entries;
                FlagHolder.supplier.get();
                // Codes 23 to 25 narrow the long flag to int with a cast, which wraps values
                // outside the int range. Their defaults are 10, 50000 and 10.
                return (int) ((Long) FlagFactory.factory.longFlag(12, 10L, "").get()).longValue();
            case 24:
                flag = FlagDefaults.entries;
                FlagHolder.supplier.get();
                return (int) ((Long) FlagFactory.factory.longFlag(77, 50000L, "measurement.upload.max_public_events_per_day").get()).longValue();
            case 25:
                flag = FlagDefaults.entries;
                FlagHolder.supplier.get();
                return (int) ((Long) FlagFactory.factory.longFlag(79, 10L, "measurement.upload.max_realtime_events_per_day").get()).longValue();
            case 26:
                flag = FlagDefaults.entries;
                FlagHolder.supplier.get();
                // Codes 26 to 28 return string flags, each with its own default.
                return (String) FlagFactory.factory.stringFlag("measurement.upload.url", 83, "http://=").get();
            case 27:
                flag = FlagDefaults.entries;
                FlagHolder.supplier.get();
                return (String) FlagFactory.factory.stringFlag("measurement.sgtm.service_upload_apps_list", 48, "com.example.shopping").get();
            case 28:
                flag = FlagDefaults.entries;
                FlagHolder.supplier.get();
                return (String) FlagFactory.factory.stringFlag("measurement.sgtm.upload.backoff_http_codes", 49, "").get();
            default:
                flag = FlagDefaults.entries;
                FlagHolder.supplier.get();
                // Long flag with default 120000, returned boxed. It is reached by code 6, code 29
                // and every unlisted byte.
                return (Long) FlagFactory.factory.longFlag(56, 120000L, "measurement.sgtm.upload.retry_interval").get();
        }
    }

    @Override
    public final Object create(ComponentSource reference) {
        // Passes the component source straight to the registrar's static method and returns its
        // result.
        return AnalyticsConnectorRegistrar.zza(reference);
    }
}
