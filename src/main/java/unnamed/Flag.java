package unnamed;

/**
 * Marker with a skip check that answers false unless overridden.
 */
public interface Flag {
    default boolean shouldSkip() {
        return false;
    }
}
