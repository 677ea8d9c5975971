/*
 * Shared executor-backed dispatcher. Every dispatch and execute call ends in a dispatcher that is
 * a parallelism-limited view of DefaultScheduler. INSTANCE is the only instance this class
 * creates, and close always throws, so it cannot be shut down through this type.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class IoDispatcher extends ExecutorDispatcher implements Executor {
    public static final IoDispatcher INSTANCE;
    public static final TaskDispatcher dispatcher;

    @Override
    public final void dispatch(TaskContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }

    @Override
    public final void close() {
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
    }

    @Override
    public final void execute(Runnable command) {
        // Executor requests go through submit with the empty context instead of calling dispatch
        // directly.
        submit(EmptyContext.INSTANCE, command);
    }

    public final String toString() {
        return "Dispatchers.IO";
    }

    static {
        IoDispatcher ioDispatcher = new IoDispatcher();
        INSTANCE = ioDispatcher;
        DefaultScheduler default_scheduler = DefaultScheduler.INSTANCE;
        int i = CpuInfo.processorCount;
        // The parallelism default is the larger of 64 and the processor count, for example 8 cores
        // gives 64 and 96 cores gives 96. That value is passed to systemProp together with the
        // property name "kotlinx.coroutines.io.parallelism".
        dispatcher = default_scheduler.limitedParallelism(CommonBase.systemProp(64 >= i ? 64 : i, "kotlinx.coroutines.io.parallelism", 12));
    }
}
