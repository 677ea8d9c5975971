/*
 * Cancellation exception whose stack trace is set from one of three prebuilt frame arrays chosen
 * by kind, instead of captured frames.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class AbruptCancellation extends CancellationException {
    public final byte kind;

    public AbruptCancellation(String message, byte k) {
        super(message);
        this.kind = (byte) k;
        // Repeated because the superclass constructor already ran this override while kind was
        // still 0, so the 0 branch was always taken.
        fillInStackTrace();
    }

    @Override
    public final Throwable fillInStackTrace() {
        switch (kind) {
            case 0:
                this.setStackTrace(EmptyTraces.FRAMES);
                break;
            case 1:
                this.setStackTrace(CallerTraces.FRAMES);
                break;
            default:
                this.setStackTrace(DefaultTraces.FRAMES);
                break;
        }

        return this;
    }
}
