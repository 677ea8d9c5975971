// Stand-in for Firebase Crashlytics (not served here): it records the non-fatal exceptions and the log lines that
// the app reports, for a test to read.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CrashReporter {
    public static final List<Throwable> exceptions = new CopyOnWriteArrayList<>();
    public static final List<String> logs = new CopyOnWriteArrayList<>();

    private CrashReporter() {
    }

    /**
     * Only stores the throwable in memory; nothing is sent to Crashlytics.
     */
    public static void recordException(Throwable throwable) {
        exceptions.add(throwable);
    }

    public static void log(String message) {
        logs.add(message);
    }
}
