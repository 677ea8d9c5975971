/*
 * Readiness check that holds owner, session and config references, but isReady consults only the
 * session's current state.
 */
package unnamed;

public final class ReadyChecker implements ReadinessSource {
    /**
     * Not final, so it can be reassigned after construction.
     */
    public OwnerRef owner;
    public final SessionRef session;
    public final ConfigRef config;

    public ReadyChecker(
            OwnerRef owner,
            SessionRef session,
            ConfigRef config) {
        this.owner = owner;
        this.session = session;
        this.config = config;
    }

    @Override
    public final boolean isReady() {
        return session.currentState().isReady();
    }
}
