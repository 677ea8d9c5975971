/*
 * Runtime exception whose message is mp5.a applied to the given resource id.
 */
package unnamed;

public final class ErrorCodeException extends RuntimeException {
    public ErrorCodeException(int messageResId) {
        super(mp5.a(messageResId, ""));
    }
}
