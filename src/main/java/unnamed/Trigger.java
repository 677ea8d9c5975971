/*
 * Immutable pair of an owner object and a kind byte.
 */
package unnamed;

public final class Trigger {
    public final Object owner;
    public final byte kind;

    public Trigger(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
