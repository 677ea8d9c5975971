/*
 * Runnable base that records wall-clock and elapsed-realtime start times at construction and, when
 * run, calls execute unless the owner is shut down.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public abstract class ReportableTask implements Runnable {

    public final ReportContext owner;
    public final boolean reportErrors;
    public final long startElapsedTime;
    public final long startWallTime;

    public ReportableTask(ReportContext owner, boolean reportErrors) {
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.startWallTime = System.currentTimeMillis();
        this.startElapsedTime = SystemClock.elapsedRealtime();
        this.reportErrors = reportErrors;
    }

    public abstract void execute();

    public void onSkipped() {
    }

    @Override
    public final void run() {
        ReportContext owner = this.owner;
        if(owner.isShutdown) {
            this.onSkipped();
        } else {
            try {
                this.execute();
            } catch(Exception e) {
                // Exceptions go to the owner's error reporting with this task's flag, and
                // onSkipped then runs, as it does for a shut-down owner. Throwables that are not
                // Exceptions propagate.
                owner.reportError(e, false, this.reportErrors);
                this.onSkipped();
            }
        }
    }
}
