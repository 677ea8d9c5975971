/*
 * Continuation for SuspendingWorker.runSuspending: each resume stores the result, sets the top bit
 * of label and calls runSuspending again with this continuation.
 */
package unnamed;

public final class SuspendInvokeContinuation extends Continuation2 {

    public final SuspendingWorker owner;
    public Object result;
    public WorkerState state;
    public int label;

    public SuspendInvokeContinuation(SuspendingWorker owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.runSuspending(this);
    }
}
