/*
 * Task type that only passes its parameters to TaskBase.
 */
package unnamed;

public final class SessionTask extends TaskBase {
    public SessionTask(TaskParams params) {
        super(params);
    }
}
