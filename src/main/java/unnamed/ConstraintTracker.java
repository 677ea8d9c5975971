/*
 * Tracks a shared state value and tells registered listeners when it changes. setState stores a
 * new value under the lock and, only if it differs, posts a task carrying a copy of the listener
 * set to the task runner's executor. removeListener calls onStop when the last listener leaves.
 * getInitialState reads the sticky battery broadcast and reports whether the device is charging.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class ConstraintTracker {
    public static final String TAG = WorkLog.tagWithPrefix("ConstraintTracker");

    public Object cachedState;
    public final Context appContext;
    public final Object lock = new Object();
    public final LinkedHashSet listeners = new LinkedHashSet();
    public final TaskRunner taskExecutor;

    public ConstraintTracker(Context context, TaskRunner taskExecutor) {
        appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public Object getInitialState() {
        // Passing a null receiver only returns the current sticky broadcast without registering
        // anything.
        Intent intent = appContext.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (intent == null) {
            WorkLog.get().log(BatteryStateTracker.TAG, "getInitialState - null intent received");
            return null;
        }
        // Status 2 and 5 are the BatteryManager charging and full values; a missing extra gives -1
        // and so false.
        int status = intent.getIntExtra("status", -1);
        return status == 2 || status == 5;
    }

    public final void removeListener(TaskListener listener) {
        synchronized (lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                onStop();
            }
        }
    }

    public final void setState(Object newState) {
        synchronized (lock) {
            Object current = cachedState;
            // A value equal by identity or equals is dropped, so listeners hear only real changes.
            if (current == newState || (current != null && current.equals(newState))) {
                return;
            }

            cachedState = newState;
            
            // Copying the listeners lets the posted task iterate them while later add or remove
            // calls change the set.
            ArrayList listenersCopy = new ArrayList(listeners);
            ((QueueExecutor) taskExecutor.executor).execute(new StateDispatchTask(this, listenersCopy, (byte) 3, false));
        }
    }

    public abstract void onStart();

    public abstract void onStop();
}
