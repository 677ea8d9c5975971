// Stand-in for Firebase Remote Config, which is not served here: the members that RemoteConfigManager and
// TaskDispatcher call, under the names they use. No network: a fetch brings the values that a test or a try
// sets with setRemoteValue, and the defaults are those that the app gives it.
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ConfigFetcher {
    private static final Map<String, String> remoteValues = new ConcurrentHashMap<>();

    public final ParameterHandler parameterHandler = new ParameterHandler();
    private volatile JSONObject fetched;

    /** Sets a value that the next fetch brings, as the console would. */
    public static void setRemoteValue(String key, String value) {
        remoteValues.put(key, value);
    }

    public static void clearRemoteValues() {
        remoteValues.clear();
    }

    /**
     * Copies the values set with setRemoteValue at once and reports success; the real fetch goes
     * over the network, may fail and is throttled.
     */
    public ConfigTask fetch() {
        fetched = new JSONObject(remoteValues);
        return new ConfigTask(true);
    }

    public boolean activate() {
        JSONObject values = fetched;
        if (values == null) return false;
        parameterHandler.activeCache.cached = new ConfigContainer(values);
        fetched = null;
        return true;
    }

    public void setDefaults(Map<?, ?> defaults) {
        JSONObject values = new JSONObject();
        try {
            for (Map.Entry<?, ?> entry : defaults.entrySet()) values.put((String) entry.getKey(), String.valueOf(entry.getValue()));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        parameterHandler.defaultsCache.cached = new ConfigContainer(values);
    }
}

final class ParameterHandler {
    final ConfigCache activeCache = new ConfigCache();
    final ConfigCache defaultsCache = new ConfigCache();
    final HashSet<ParameterListener> listeners = new HashSet<>();
    final Executor executor = Executors.newSingleThreadExecutor();
}

final class ConfigCache {
    volatile ConfigContainer cached;

    ConfigContainer getCached() {
        return cached;
    }
}

/** A set of config values. */
final class ConfigContainer {
    final JSONObject values;

    ConfigContainer(JSONObject values) {
        this.values = values;
    }
}

interface ParameterListener {
    void onParameter(String key, ConfigContainer values);
}

final class ParameterNotifyTask implements Runnable {
    private final ParameterListener listener;
    private final String key;
    private final ConfigContainer values;

    ParameterNotifyTask(ParameterListener listener, String key, ConfigContainer values, byte kind) {
        this.listener = listener;
        this.key = key;
        this.values = values;
    }

    @Override
    public void run() {
        listener.onParameter(key, values);
    }
}

/** A value and where it came from: 0 static, 1 default, 2 remote. */
final class ConfigValue {
    private final int source;
    private final String value;

    ConfigValue(int source, String value) {
        this.source = source;
        this.value = value;
    }

    int source() {
        return source;
    }

    String stringValue() {
        return value;
    }
}

final class ConfigTask {
    interface CompleteListener {
        void onComplete(ConfigTask task);
    }

    private final boolean successful;

    ConfigTask(boolean successful) {
        this.successful = successful;
    }

    boolean isSuccessful() {
        return successful;
    }

    ConfigTask addCompleteListener(Executor executor, CompleteListener listener) {
        executor.execute(() -> listener.onComplete(this));
        return this;
    }
}

final class FirebaseAppHandle {
    private static volatile FirebaseAppHandle instance;
    private final RemoteConfigComponent remoteConfig = new RemoteConfigComponent();

    static FirebaseAppHandle getInstance() {
        FirebaseAppHandle app = instance;
        if (app == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        return app;
    }

    /**
     * Ignores the context; FirebaseApp reads its options from the app's resources and gives null
     * when they are missing.
     */
    static synchronized FirebaseAppHandle initialize(Context context) {
        if (instance == null) instance = new FirebaseAppHandle();
        return instance;
    }

    /**
     * Ignores the class asked for and always gives the Remote Config component, where FirebaseApp
     * looks up the component for that class.
     */
    Object get(Class<?> component) {
        return remoteConfig;
    }
}

final class RemoteConfigComponent {
    private final ConfigFetcher fetcher = new ConfigFetcher();

    ConfigFetcher get() {
        return fetcher;
    }
}
