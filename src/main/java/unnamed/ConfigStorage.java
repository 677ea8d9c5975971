/*
 * Loads the app's settings from the default SharedPreferences into public fields once, at
 * construction. Tool settings and billing state are written back. get returns the instance that
 * HOLDER keeps for a context. Fields assigned directly are not persisted; only the save methods
 * write to the preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's preferences: remote-config cache, tool settings, ad times and the last billing state. */
public final class ConfigStorage {
    public static final SingletonHolder HOLDER = new SingletonHolder(ConfigStorage::new);

    public final SharedPreferences prefs;
    public long lastFetchTime;
    public String toolStyleKey;
    public int toolColor;
    public int toolSize;
    public int toolOpacity;
    public long lastAdTime;
    public long lastAdOnSaveTime;

    public ConfigStorage(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key loads as 0, earlier than any real time.
        lastFetchTime = prefs.getLong("configurator_last_fetch_time", 0L);
        toolStyleKey = prefs.getString("tool_style", ToolStyle.BRUSH.key);
        toolColor = prefs.getInt("tool_color", 0xFFF44336);
        toolSize = prefs.getInt("tool_size", 8);
        toolOpacity = prefs.getInt("tool_opacity", 100);
        lastAdTime = prefs.getLong("last_ad_time", 0L);
        lastAdOnSaveTime = prefs.getLong("last_ad_on_save_time", 0L);
    }

    public static ConfigStorage get(Context context) {
        return (ConfigStorage) HOLDER.get(context);
    }

    public void saveToolSettings(ToolSettings settings) {
        toolStyleKey = settings.tool.key;
        toolColor = settings.color;
        toolSize = settings.size;
        toolOpacity = settings.opacity;
        // apply writes in the background, but the fields were set first, so readers of this object
        // see the new values at once.
        prefs.edit().putString("tool_style", toolStyleKey).putInt("tool_color", toolColor)
                .putInt("tool_size", toolSize).putInt("tool_opacity", toolOpacity).apply();
    }

    /** The billing state that the purchase repository saw last, or Status.DEFAULT before any. */
    public Status loadBillingState() {
        // A missing key passes null, which byName maps to DEFAULT.
        return Status.Companion.byName(prefs.getString("billing_state", null));
    }

    public void saveBillingState(Status state) {
        // Only the simple class name is stored, so a BillingError's code and message are lost.
        prefs.edit().putString("billing_state", state.getClass().getSimpleName()).apply();
    }

    public Status status() {
        // Reads the preferences on every call rather than caching the state.
        return loadBillingState();
    }
}
