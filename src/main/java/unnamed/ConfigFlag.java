/*
 * Defines a fixed set of configuration flag constants, each tagged by a byte, whose getValue reads
 * one setting with a hard-coded key and default. The constant's type picks a case in the switch.
 * Most cases call a holder supplier first, then build a long or string flag through a factory and
 * read it. Two cases delegate to PackageFlags, and three go through a separate test factory. The
 * FlagSource methods ignore the type and forward to FlagReader. Values come back boxed as Long,
 * Integer or String, so callers must cast to the type of the case they reach.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class ConfigFlag implements FlagSource, ValueSupplier {
    /**
     * Type values run from 0 to 26, then 28 and 29, and no constant uses 27; the switch has no
     * case for 29, so ATTRIBUTION_URI_PATH is served by the default branch.
     */
    public static final ConfigFlag SGTM_BATCH_RETRY_INTERVAL = new ConfigFlag((byte) 0);
    public static final ConfigFlag SGTM_BATCH_RETRY_MAX_COUNT = new ConfigFlag((byte) 1);
    public static final ConfigFlag SGTM_BATCHES_RETRIEVAL_LIMIT = new ConfigFlag((byte) 2);
    public static final ConfigFlag SGTM_BATCH_ID_FLAG = new ConfigFlag((byte) 3);
    public static final ConfigFlag CONFIG_CACHE_TIME = new ConfigFlag((byte) 4);
    public static final ConfigFlag SGTM_MIN_DELAY_AFTER_BACKGROUND = new ConfigFlag((byte) 5);
    public static final ConfigFlag SGTM_ALLOWED_APP_LIST = new ConfigFlag((byte) 6);
    public static final ConfigFlag SGTM_ENDPOINT_FLAG = new ConfigFlag((byte) 7);
    public static final ConfigFlag AUDIENCE_FILTER_FLAG = new ConfigFlag((byte) 8);
    public static final ConfigFlag SGTM_LONG_QUEUING_THRESHOLD = new ConfigFlag((byte) 9);
    public static final ConfigFlag UPLOAD_BACKOFF_PERIOD = new ConfigFlag((byte) 10);
    public static final ConfigFlag UPLOAD_INTERVAL = new ConfigFlag((byte) 11);
    public static final ConfigFlag DEBUG_UPLOAD_INTERVAL = new ConfigFlag((byte) 12);
    public static final ConfigFlag ALARM_MANAGER_MINIMUM_INTERVAL = new ConfigFlag((byte) 13);
    public static final ConfigFlag BLACKLISTED_CONFIG_REFRESH_INTERVAL = new ConfigFlag((byte) 14);
    public static final ConfigFlag CONFIG_URL_AUTHORITY = new ConfigFlag((byte) 15);
    public static final ConfigFlag UPLOAD_RETRY_COUNT = new ConfigFlag((byte) 16);
    public static final ConfigFlag GOOGLE_SIGNAL_MAX_QUEUE_TIME = new ConfigFlag((byte) 17);
    public static final ConfigFlag AUDIENCE_FILTER_RESULT_MAX_COUNT = new ConfigFlag((byte) 18);
    public static final ConfigFlag SERVICE_CLIENT_RECONNECT_MILLIS = new ConfigFlag((byte) 19);
    public static final ConfigFlag TEST_STRING_FLAG = new ConfigFlag((byte) 20);
    public static final ConfigFlag TEST_LONG_FLAG = new ConfigFlag((byte) 21);
    public static final ConfigFlag TEST_INT_FLAG = new ConfigFlag((byte) 22);
    public static final ConfigFlag EXPERIMENT_MAX_IDS = new ConfigFlag((byte) 23);
    public static final ConfigFlag UPLOAD_MAX_EVENT_PARAMETER_VALUE_LENGTH = new ConfigFlag((byte) 24);
    public static final ConfigFlag ATTRIBUTION_CACHE_TTL = new ConfigFlag((byte) 25);
    public static final ConfigFlag UPLOAD_MAX_BATCH_SIZE = new ConfigFlag((byte) 26);
    public static final ConfigFlag ATTRIBUTION_URI_SCHEME = new ConfigFlag((byte) 28);
    public static final ConfigFlag ATTRIBUTION_URI_PATH = new ConfigFlag((byte) 29);
    /**
     * This is the only state a constant carries, and only getValue's switch reads it; it is fixed
     * at construction.
     */
    public final byte type;

    /**
     * Accepts any byte; a value with no matching case in getValue reads the uri_path setting
     * through the default branch.
     */
    public ConfigFlag(byte type) {
        this.type = (byte) type;
    }

    @Override
    public final int getIntFlag(Context context, String name, boolean flag) {
        return FlagReader.getIntFlag(context, name, flag);
    }

    @Override
    public final int getFlagValue(Context context, String name) {
        return FlagReader.getFlagValue(context, name);
    }

    /**
     * Calls the factory again on every invocation and keeps nothing in this object, so any caching
     * must happen in the factory or in the flag it returns.
     */
    @Override
    public final Object getValue() {
        // Reading the registry makes sure it is initialised before any flag is read.
        List flags = FlagRegistry.FLAGS;
        // createLongFlag takes a number, a long default and a name-like string last;
        // createStringFlag takes the name-like string first, then a number and a string default.
        switch (this.type) {
            case 0:
                // The supplier's return value is dropped; every FlagFactory read in this switch is
                // preceded by this call.
                FlagHolder.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.createLongFlag(40, 120000L, "measurement.sgtm.batch.retry_interval").get();
            case 1:
                FlagHolder.SUPPLIER.get();
                // The long is narrowed to int and boxed as Integer, so the default -1 stays -1;
                // under Java's narrowing rules, a stored value above Integer.MAX_VALUE would wrap.
                return (int) ((Long) FlagFactory.INSTANCE.createLongFlag(41, -1L, "measurement.sgtm.batch.retry_max_count").get()).longValue();
            case 2:
                FlagHolder.SUPPLIER.get();
                return (int) ((Long) FlagFactory.INSTANCE.createLongFlag(51, 5L, "measurement.sgtm.upload.batches_retrieval_limit").get()).longValue();
            case 3:
                FlagHolder.SUPPLIER.get();
                return (int) ((Long) FlagFactory.INSTANCE.createLongFlag(50, 50L, "45784435").get()).longValue();
            case 4:
                FlagHolder.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.createLongFlag(5, 86400000L, "measurement.config.cache_time").get();
            case 5:
                FlagHolder.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.createLongFlag(53, 600000L, "measurement.sgtm.upload.min_delay_after_background").get();
            case 6:
                FlagHolder.SUPPLIER.get();
                // The default is a single comma-separated string, returned unsplit, so parsing it
                // into entries is the caller's job.
                return (String) FlagFactory.INSTANCE.createStringFlag("45811201", 44, "com.example.storefront.app,com.example.outlet,com.example.bank.android,com.measurement.testapp,com.example.furniture.app,com.example.travel.android.main,com.example.drugstore").get();
            case 7:
                // Delegates to PackageFlags and skips the holder call used by the factory cases;
                // cases 7 and 8 are the only ones without it.
                return PackageFlags.sgtmEndpoint();
            case 8:
                return PackageFlags.audienceFilter();
            case 9:
                FlagHolder.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.createLongFlag(39, 14400000L, "measurement.sgtm.batch.long_queuing_threshold").get();
            case 10:
                FlagHolder.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.createLongFlag(68, 43200000L, "measurement.upload.backoff_period").get();
            case 11:
                FlagHolder.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.createLongFlag(70, 3600000L, "measurement.upload.interval").get();
            case 12:
                FlagHolder.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.createLongFlag(9, 1000L, "measurement.upload.debug_upload_interval").get();
            case 13:
                FlagHolder.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.createLongFlag(26, 60000L, "measurement.alarm_manager.minimum_interval").get();
            case 14:
                FlagHolder.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.createLongFlag(33, 604800000L, "measurement.upload.refresh_blacklisted_config_interval").get();
            case 15:
                FlagHolder.SUPPLIER.get();
                // Returned as a plain String with no validation here, so callers receive whatever
                // value the flag holds.
                return (String) FlagFactory.INSTANCE.createStringFlag("measurement.config.url_authority", 7, "TryRoom").get();
            case 16:
                FlagHolder.SUPPLIER.get();
                return (int) ((Long) FlagFactory.INSTANCE.createLongFlag(81, 6L, "measurement.upload.retry_count").get()).longValue();
            case 17:
                FlagHolder.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.createLongFlag(15, 605000L, "measurement.upload.google_signal_max_queue_time").get();
            case 18:
                FlagHolder.SUPPLIER.get();
                return (int) ((Long) FlagFactory.INSTANCE.createLongFlag(22, 200L, "measurement.audience.filter_result_max_count").get()).longValue();
            case 19:
                FlagHolder.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.createLongFlag(37, 1000L, "measurement.service_client.reconnect_millis").get();
            case 20:
                // The test flags use their own holder and factory pair but follow the same
                // call-then-read order as the production cases.
                TestFlagHolder.SUPPLIER.get();
                return (String) TestFlagFactory.INSTANCE.createStringFlag("measurement.test.string_flag", 5, "---").get();
            case 21:
                TestFlagHolder.SUPPLIER.get();
                return (Long) TestFlagFactory.INSTANCE.createLongFlag(4, -1L, "measurement.test.long_flag").get();
            case 22:
                TestFlagHolder.SUPPLIER.get();
                // The default -2 narrows to the int -2, which is returned as an Integer, unlike
                // case 21, which returns a Long.
                return (int) ((Long) TestFlagFactory.INSTANCE.createLongFlag(3, -2L, "measurement.test.int_flag").get()).longValue();
            case 23:
                FlagHolder.SUPPLIER.get();
                return (int) ((Long) FlagFactory.INSTANCE.createLongFlag(21, 50L, "measurement.experiment.max_ids").get()).longValue();
            case 24:
                FlagHolder.SUPPLIER.get();
                return (int) ((Long) FlagFactory.INSTANCE.createLongFlag(19, 500L, "measurement.upload.max_event_parameter_value_length").get()).longValue();
            case 25:
                FlagHolder.SUPPLIER.get();
                return (Long) FlagFactory.INSTANCE.createLongFlag(66, 604800000L, "measurement.sdk.attribution.cache.ttl").get();
            case 26:
                FlagHolder.SUPPLIER.get();
                // The default 65536 fits within int range, so narrowing leaves it unchanged at
                // 65536.
                return (int) ((Long) FlagFactory.INSTANCE.createLongFlag(80, 65536L, "measurement.upload.max_batch_size").get()).longValue();
            case 28:
                FlagHolder.SUPPLIER.get();
                return (String) FlagFactory.INSTANCE.createStringFlag("measurement.rb.attribution.uri_scheme", 65, "https").get();
            // Catches every type without its own case, which includes 29 and any byte that no
            // constant uses. Such a value silently reads the uri_path setting instead of failing.
            default:
                FlagHolder.SUPPLIER.get();
                return (String) FlagFactory.INSTANCE.createStringFlag("measurement.rb.attribution.uri_path", 63, "privacy-sandbox/register-app-conversion").get();
        }
    }
}
