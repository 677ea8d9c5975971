/*
 * Builds one object per holder lazily, with double-checked locking. The volatile field lets later
 * calls skip the lock, and the second check under the lock makes the factory run once when threads
 * race.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/** One instance a process, made on first use from the application context. */
public final class SingletonHolder {
    private final Function1<Context, Object> factory;
    private volatile Object instance;

    public SingletonHolder(Function1<Context, Object> factory) {
        this.factory = factory;
    }

    public Object get(Context context) {
        Object value = instance;
        if (value == null) {
            synchronized (this) {
                value = instance;
                if (value == null) {
                    value = factory.invoke(context.getApplicationContext());
                    instance = value;
                }
            }
        }
        return value;
    }
}
