/*
 * Async transform whose behaviour is picked by the type byte given at construction. Type 0 submits
 * a storage task, registers it with a tracker and returns it. Type 1 either chains a fallback or
 * returns the incoming Throwable as a failed result. Every other type returns a new result from
 * source.c.
 */
package unnamed;

public final class SwitchFunction implements AsyncTransform {
    public final byte type;
    public final Object target;

    public SwitchFunction(final Object target, final byte type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final PendingResult apply(final Object o) {
        switch (this.type) {
            default: {
                final ads_mobile_sdk.zu2 source = (ads_mobile_sdk.zu2)this.target;
                final Integer n = (Integer)o;
                // The Integer input is cast but not otherwise used.
                return source.c.a();
            }
            case 1: {
                final ads_mobile_sdk.mf3 loader = (ads_mobile_sdk.mf3)this.target;
                final Throwable t = (Throwable)o;
                if (loader.m) {
                    // When loader.m is true, the failure is dropped and the result of loader.d.d()
                    // is chained into FallbackTransform on the direct executor.
                    return FutureTransforms.transformAsync(loader.d.d(), new FallbackTransform(loader, (byte)1), DirectExecutor.INSTANCE);
                }
                // getClass throws NullPointerException for a null Throwable before a failed result
                // is built.
                t.getClass();
                return new FailedResult(t);
            }
            case 0: {
                final ads_mobile_sdk.if3 holder = (ads_mobile_sdk.if3)this.target;
                final Boolean b2 = (Boolean)o;
                final ads_mobile_sdk.bm3 storage = holder.b;
                final ads_mobile_sdk.ts3 tracker = storage.c;
                final ads_mobile_sdk.lq0 eventId = ads_mobile_sdk.lq0.EVENT_ID_DG_STORAGE_GET_PROGRAM;
                // The task runs on storage.b, and the same future is passed to tracker.a and then
                // returned, with the storage event id.
                final ResultTask task = TaskSubmitter.submit(new StorageTask(storage, (byte)1), storage.b);
                tracker.a(eventId, (ResultFuture)task);
                return task;
            }
        }
    }
}
