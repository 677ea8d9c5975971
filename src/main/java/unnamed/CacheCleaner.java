/*
 * Holds the context and name prefix for a temp-file cleanup, and extracts the time part of a file
 * name.
 */
package unnamed;

import android.content.Context;

/** What CoroutineTask case 1 cleans: the temp files (cache/tmp) that are older than the named one. */
public final class CacheCleaner {
    public final Context context;
    public final String prefix;

    public CacheCleaner(Context context, String prefix) {
        this.context = context;
        this.prefix = prefix;
    }

    /** The time that a name from FileNames.defaultName carries, "" for any other name. */
    public static String extractTimestamp(String name) {
        int start = name.lastIndexOf('_') + 1;
        int end = name.lastIndexOf('.');
        // The result is the text between the last underscore and the last dot, so "shot_123.png"
        // gives "123". A dot before the underscore, or no dot at all, gives "".
        return end > start ? name.substring(start, end) : "";
    }
}
