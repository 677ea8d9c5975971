/*
 * Starts the cleanup in GlobalScope on the IO dispatcher, so release returns at once and the work
 * outlives the calling screen; CacheCleaner does the work inside a CoroutineTask.
 */
package unnamed;

import android.content.Context;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class StorageHelper {
    private StorageHelper() {
    }

    /** Removes, in the background, the temp files older than the one of fileName. */
    public static void release(Context context, String fileName) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new CoroutineTask(new CacheCleaner(context, fileName), null, (byte) 1));
    }
}
