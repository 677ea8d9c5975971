/*
 * Carries one provided value with its descriptor, policy, callback and flags; resolve yields null
 * when skipValue is set and otherwise the stored value.
 */
package unnamed;

// Provided value together with its descriptor, policy and flags
public final class ProvidedLocalValue {
    public final LocalDescriptor descriptor;
    public final boolean skipValue;
    public final ValuePolicy source;
    public final ConsentCallback callback;
    public final boolean optional;
    public final Object value;
    public boolean pending;

    /**
     * The constructor takes value second, before skipValue, unlike the field order; every new
     * instance starts pending.
     */
    public ProvidedLocalValue(LocalDescriptor descriptor, Object value, boolean skipValue, ValuePolicy source,
                              ConsentCallback callback, boolean optional) {
        this.descriptor = descriptor;
        this.skipValue = skipValue;
        this.source = source;
        this.callback = callback;
        this.optional = optional;
        this.value = value;
        this.pending = true;
    }

    public final Object resolve() {
        if (skipValue) {
            return null;
        } else {
            Object resolvedObject = value;
            if (resolvedObject == null) {
                ComposeErrors.fail("Unexpected form of a provided value");
                // Even if fail returns normally, the TaggedError ensures this branch never returns
                // null.
                throw new TaggedError((byte) 3);
            } else {
                return resolvedObject;
            }
        }
    }
}
