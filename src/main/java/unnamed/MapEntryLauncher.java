/*
 * Fans one notification out to every entry of the String-to-Flag map held in b. Each notify method
 * launches one coroutine per entry in the scope held in a. Each coroutine carries the key, the
 * Flag and, where there is one, the payload, plus a byte tag that selects the work. The methods
 * return without waiting for the launched coroutines, and an empty map launches nothing.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class MapEntryLauncher extends ads_mobile_sdk.kq0 implements EventDispatcher, Flag {
    @Override
    public final Object notifyEvent(ads_mobile_sdk.ec3 value, Continuation continuation) {
        // Keys must be Strings and values Flags; any other entry fails with ClassCastException on
        // the casts below.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.b).entrySet()) {
            String key = (String) entry.getKey();
            Flag flag = (Flag) entry.getValue();
            // The event value is passed through with tag 4; the continuation is not used, because
            // nothing here suspends.
            CoroutineBuilders.launch(this.a, EmptyContext.INSTANCE, new SuspendBlock(new ads_mobile_sdk.n4(key, flag, null, value, (byte) 4), null, (byte) 2), 2);
        }
        // Returns Unit as soon as every launch has been issued, not when the launched blocks
        // finish.
        return Unit.INSTANCE;
    }

    @Override
    public final Object notifyMap(Map map, Continuation continuation) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.b).entrySet()) {
            String key = (String) entry.getKey();
            Flag flag = (Flag) entry.getValue();
            // Same fan-out as notifyEvent, but the whole map goes with tag 8.
            CoroutineBuilders.launch(this.a, EmptyContext.INSTANCE, new SuspendBlock(new ads_mobile_sdk.n4(key, flag, null, map, (byte) 8), null, (byte) 2), 2);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object notifyPayload(Payload obj, Continuation continuation) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.b).entrySet()) {
            String key = (String) entry.getKey();
            Flag flag = (Flag) entry.getValue();
            // The payload is wrapped in ResumableJob with tag 21, not in n4 as the event and map
            // paths do.
            CoroutineBuilders.launch(this.a, EmptyContext.INSTANCE, new SuspendBlock(new ResumableJob(key, flag, null, obj, (byte) 21), null, (byte) 2), 2);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object notifySuspended(Continuation continuation) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.b).entrySet()) {
            String key = (String) entry.getKey();
            Flag flag = (Flag) entry.getValue();
            // No payload is carried; c3 gets only the key and the Flag, with tag 21.
            CoroutineBuilders.launch(this.a, EmptyContext.INSTANCE, new SuspendBlock(new ads_mobile_sdk.c3(key, flag, null, (byte) 21), null, (byte) 2), 2);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void notifyImmediate() {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.b).entrySet()) {
            String key = (String) entry.getKey();
            Flag flag = (Flag) entry.getValue();
            // Non-suspending variant with no continuation and no return value; it differs from
            // notifySuspended only in using tag 2.
            CoroutineBuilders.launch(this.a, EmptyContext.INSTANCE, new SuspendBlock(new ads_mobile_sdk.c3(key, flag, null, (byte) 2), null, (byte) 2), 2);
        }
    }

    /**
     * All three values go to kq0; the notify methods read the launch scope from a and the map from
     * b.
     */
    public MapEntryLauncher(TaskScope scope, Map map, ads_mobile_sdk.ub3 options) {
        super(scope, map, options);
    }
}
