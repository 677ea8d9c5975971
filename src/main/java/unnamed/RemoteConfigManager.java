/*
 * Keeps remote config values as strings in SharedPreferences and serves them through getBoolean,
 * getInt and getString. Every read and fetchIfExpired first calls ensureInitialized, where one
 * thread seeds defaults while others wait on a latch. Fetches run on a new single-thread executor
 * and report to DefaultsFetchListener. updateValues writes each key's resolved value (active, then
 * default, then the given map) and commits only when something changed. The last fetch time is
 * mirrored in the field, the storage object and a preference key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import org.json.JSONException;

public final class RemoteConfigManager {

    /**
     * Instances come from this holder, which builds them with the Context constructor.
     */
    public static final SingletonHolder HOLDER = new SingletonHolder(RemoteConfigManager::new);

    public static final KeyUtils keyEncoder;
    
    public final Context context;
    public final Lazy fetcherLazy;
    
    public final AtomicBoolean initialized;
    public final AtomicBoolean initializing;
    public final CountDownLatch readyLatch;
    public volatile long lastFetchTime;
    public final ConfigStorage storage;

    static {
        KeyUtils encoder = new KeyUtils();
        encoder.formatter = KeyFormatter.INSTANCE;
        keyEncoder = encoder;
    }

    public RemoteConfigManager(Context context) {
        this.initialized = new AtomicBoolean();
        this.initializing = new AtomicBoolean();
        this.context = context;
        this.storage = (ConfigStorage) ConfigStorage.HOLDER.get(context);
        // The fetcher is created only on the first getFetcher call.
        this.fetcherLazy = LazyKt.lazy(new TaskDispatcher(this, (byte) 2));
        this.readyLatch = new CountDownLatch(1);
        // Starting from the stored time makes the 24-hour check count from the last fetch before
        // this instance existed.
        this.lastFetchTime = this.storage.lastFetchTime;
    }

    public final void fetchIfExpired() {
        ensureInitialized();
        
        long currentTime = System.currentTimeMillis();
        // 86400000 ms is 24 hours. The time is stored before the fetch starts, so later calls skip
        // fetching while it runs; a failed fetch is tried again after five minutes (invalidateLastFetch).
        if (currentTime - this.lastFetchTime > 86400000L) {
            setLastFetchTime(currentTime);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            getFetcher().fetch().addCompleteListener(executor, new DefaultsFetchListener(this, executor, KeyUtils.getDefaults(), (byte) 0));
        }
    }

    public final boolean getBoolean(String name) {
        ensureInitialized();
        String key = KeyUtils.toPrefKey(name);
        String val = this.storage.prefs.getString(key, null);
        // A missing value reads as false; parseBoolean gives true only for "true" in any letter
        // case.
        return val != null ? Boolean.parseBoolean(val) : false;
    }

    public final int getInt(String name) {
        ensureInitialized();
        String key = KeyUtils.toPrefKey(name);
        String val = this.storage.prefs.getString(key, null);
        if (val != null) {
            // Text that is not a number, such as "abc", reads as 0, as does a missing value.
            Integer intVal = StringsKt.toIntOrNull(val);
            return intVal != null ? intVal : 0;
        }
        return 0;
    }

    public final ConfigFetcher getFetcher() {
        return (ConfigFetcher) this.fetcherLazy.getValue();
    }

    public final String getString(String name) {
        ensureInitialized();
        String key = KeyUtils.toPrefKey(name);
        String val = this.storage.prefs.getString(key, null);
        // A missing key reads as the empty string, never null.
        return val == null ? "" : val;
    }

    public final void ensureInitialized() {
        // Fast path once initialization has finished.
        if (this.initialized.get()) return;
        
        // Only the thread that wins this compare-and-set does the setup; the others fall through
        // to the latch wait below.
        if (this.initializing.compareAndSet(false, true)) {
            SharedPreferences prefs = this.storage.prefs;
            
            // Any stored version other than 10, including the default 0 on a first run, triggers
            // seeding of defaults.
            if (prefs.getInt("configurator_version", 0) != 10) {
                Map defaults = KeyUtils.getDefaults();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("configurator_version", 10);
                
                for (Map.Entry entry : (Set<Map.Entry>) defaults.entrySet()) {
                    String prefKey = KeyUtils.toPrefKey((String) entry.getKey());
                    // Values already present are kept; only absent keys get the default, so
                    // earlier fetched values are not overwritten.
                    if (!prefs.contains(prefKey)) {
                        Object val = entry.getValue();
                        editor.putString(prefKey, val != null ? val.toString() : null);
                    }
                }
                // commit writes synchronously, so the defaults are stored before waiting readers
                // are released.
                editor.commit();
                
                // Recording the time here keeps fetchIfExpired from starting a second fetch within
                // 24 hours of this one.
                setLastFetchTime(System.currentTimeMillis());
                this.initialized.set(true);
                // The latch opens before the fetch starts, so callers read the seeded defaults
                // without waiting for the network.
                this.readyLatch.countDown();
                
                ExecutorService executor = Executors.newSingleThreadExecutor();
                getFetcher().fetch().addCompleteListener(executor, new DefaultsFetchListener(this, executor, defaults, (byte) 0));
            } else {
                this.initialized.set(true);
                this.readyLatch.countDown();
            }
        } else {
            try {
                this.readyLatch.await();
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked through rethrow.
                throw rethrow(e);
            }
        }
    }

    public final void setLastFetchTime(long time) {
        this.lastFetchTime = time;
        this.storage.lastFetchTime = time;
        SharedPreferences.Editor editor = this.storage.prefs.edit();
        editor.putLong("configurator_last_fetch_time", time);
        editor.apply();
    }

    public final void invalidateLastFetch() {
        // Backdates by 86100000 ms, which is 300000 ms short of the 86400000 window: a failure at
        // time T allows a new fetch after T plus 300000.
        setLastFetchTime(System.currentTimeMillis() - 86100000L);
    }

    public final void updateValues(Map updates) {
        SharedPreferences prefs = this.storage.prefs;
        SharedPreferences.Editor editor = prefs.edit();
        
        boolean changed = false;
        
        // For each key the value is taken from the active config, else the defaults cache, else
        // the map passed in.
        for (Object key : updates.keySet()) {
            String keyStr = (String) key;
            ParameterHandler updater = getFetcher().parameterHandler;
            String valueFromActive = null;

            ConfigContainer activeContent = updater.activeCache.getCached();
            if (activeContent != null) {
                try {
                    valueFromActive = activeContent.values.getString(keyStr);
                } catch (JSONException e) {
                    // a missing key counts as absent
                }
            }

            ConfigValue configValue;
            if (valueFromActive != null) {
                ConfigContainer latestActive = updater.activeCache.getCached();
                if (latestActive != null) {
                    // When the active config has the key, each registered parameter listener is
                    // notified on the handler's executor while the listener set is locked.
                    synchronized (updater.listeners) {
                        for (ParameterListener listener : (HashSet<ParameterListener>) updater.listeners) {
                            updater.executor.execute(new ParameterNotifyTask(listener, keyStr, latestActive, (byte) 0));
                        }
                    }
                }
                // Source 2 means active, 1 default and 0 none with an empty string; source 0 makes
                // the map value win below.
                configValue = new ConfigValue(2, valueFromActive);
            } else {
                String valueFromDefault = null;
                ConfigContainer defaultContent = updater.defaultsCache.getCached();
                if (defaultContent != null) {
                    try {
                        valueFromDefault = defaultContent.values.getString(keyStr);
                    } catch (JSONException e) {
                        // a missing key counts as absent
                    }
                }
                if (valueFromDefault != null) {
                    configValue = new ConfigValue(1, valueFromDefault);
                } else {
                    Log.w("FirebaseRemoteConfig", "No value of type 'FirebaseRemoteConfigValue' exists for parameter key '" + keyStr + "'.");
                    configValue = new ConfigValue(0, "");
                }
            }

            String prefKey = KeyUtils.toPrefKey(keyStr);
            String stringVal;
            
            if (configValue.source() == 0) {
                Object mapVal = updates.get(keyStr);
                stringVal = mapVal != null ? mapVal.toString() : null;
            } else {
                stringVal = configValue.stringValue();
            }

            // Only differing strings are written, so an unchanged stored "5" is skipped, and
            // commit happens only if at least one key changed.
            if (!Objects.equals(stringVal, prefs.getString(prefKey, null))) {
                editor.putString(prefKey, stringVal);
                changed = true;
            }
        }
        
        if (changed) {
            editor.commit();
        }
    }

    /**
     * Throws any Throwable without declaring it; the return type lets callers write throw
     * rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
