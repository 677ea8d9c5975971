/*
 * Groups an array of pending jobs with a volatile count of jobs not yet completed, set at first to
 * the array length. The count is meant to be changed atomically through the shared static field
 * updater.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class JobGroup {
    public final PendingJob[] jobs;
    private volatile int notCompletedCount$volatile;

    public JobGroup(PendingJob[] jobsArray) {
        this.jobs = jobsArray;
        this.notCompletedCount$volatile = jobsArray.length;
    }

    public static final AtomicIntegerFieldUpdater NOT_COMPLETED_COUNT_UPDATER;

    static {
        // The updater finds the field by its name string, so renaming notCompletedCount$volatile
        // makes class initialization fail.
        NOT_COMPLETED_COUNT_UPDATER = AtomicIntegerFieldUpdater.newUpdater(JobGroup.class, "notCompletedCount$volatile");
    }
}
