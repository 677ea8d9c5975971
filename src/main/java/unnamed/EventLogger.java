/*
 * Records events and checks session timing through a shared backend state. logEvent turns an event
 * name and bundle into a path-and-query string and appends it to the session's event list, marking
 * the session timer. shouldUpload and hasStoredTimestamp read that timer back, and the session
 * timeout flag decides when an upload is due.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public final class EventLogger {
    public final AndroidBackendState client;

    public EventLogger(AndroidBackendState client) {
        this.client = client;
    }

    public EventLogger(AppContext context, AndroidBackendState client) {
        this.client = client;
    }

    public boolean isDebugLoggable() {
        Storage storage = this.client.storage;
        AndroidBackendState.checkInitialized(storage);
        // Asks the platform log whether debug output is enabled for the app tag held in storage.
        return Log.isLoggable(storage.getAppTag(), Log.DEBUG);
    }

    public void logEvent(String name, Bundle bundle) {
        AndroidBackendState client = this.client;
        EventLog tracker = client.eventLog;
        SessionData session = client.session;
        AndroidBackendState.checkInitialized(tracker);
        tracker.ensureInitialized();
        // Events are queued only when measurement is reported as disabled; otherwise the call
        // returns without recording anything.
        if (!client.isMeasurementEnabled()) {
            String query = null;
            if (!bundle.isEmpty()) {
                Uri.Builder builder = new Uri.Builder();

                // The event name becomes the path, and each bundle key becomes a query parameter,
                // so name "open" with key "a" set to "1" gives "open?a=1".
                builder.path(name);
                for (String key : bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key));
                }

                query = builder.build().toString();
            }
            // An empty bundle leaves query null, so no event is queued and the timer is left
            // unchanged.
            if (!TextUtils.isEmpty(query)) {
                AndroidBackendState.checkNotNull(session);
                session.events.add(query);
                Stopwatch timer = session.timer;
                // The getClass call only fails fast if clock is null; the time itself comes from
                // the system clock.
                client.clock.getClass();
                timer.mark(System.currentTimeMillis());
            }
        }
    }

    public boolean shouldUpload() {
        if (this.hasStoredTimestamp()) {
            AndroidBackendState client = this.client;
            client.clock.getClass();
            long time = System.currentTimeMillis();
            SessionData session = client.session;
            AndroidBackendState.checkNotNull(session);
            // Due when now minus the timer value exceeds the timeout flag: now 10000, timer 2000
            // and timeout 5000 give 8000 > 5000, so true.
            if (time - session.timer.elapsed() > client.config.getLongFlag(null, FlagDefaults.SESSION_TIMEOUT)) {
                return true;
            }
        }

        return false;
    }

    public boolean hasStoredTimestamp() {
        SessionData session = this.client.session;
        AndroidBackendState.checkNotNull(session);
        long elapsed = session.timer.elapsed();
        // A timer value of zero or below counts as nothing stored, so shouldUpload returns false
        // before reading the clock.
        return elapsed > 0L;
    }
}
