/*
 * Wraps a caller continuation with a task context: the caller acts as the parent stack frame, and
 * each resume result is passed straight to it.
 */
package unnamed;

public final class CallerContinuation implements Resumable, StackFrame {
    public final BaseContinuation caller;
    public final TaskContext context;

    public CallerContinuation(BaseContinuation caller, TaskContext context) {
        this.caller = caller;
        this.context = context;
    }

    @Override
    public final StackFrame getCallerFrame() {
        return caller;
    }

    @Override
    public final TaskContext getContext() {
        return context;
    }

    @Override
    public final void resumeWith(final Object result) {
        caller.resumeWith(result);
    }
}
