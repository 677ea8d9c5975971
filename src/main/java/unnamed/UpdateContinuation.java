/*
 * Holds the state of a suspended update call on UpdateSource. Resuming stores the result and calls
 * update again with zero arguments and this frame.
 */
package unnamed;

public final class UpdateContinuation extends Continuation2
{
    public final UpdateSource owner;
    public Object result;
    public int label;
    public long startTime;
    
    public UpdateContinuation(final UpdateSource owner, final Continuation2 Continuation2) {
        super(Continuation2);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit marks the frame as resumed, so update can tell a resume from a
        // first call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.update(0L, 0L, (Continuation2)this);
    }
}
