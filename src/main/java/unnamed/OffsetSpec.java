/*
 * An immutable offset of two floats plus an optional resource. resolve keeps both offsets and
 * passes the resource through the resolver's function to build a ResolvedOffset. Equality needs
 * both floats equal by == and xv1.h to accept the two resources.
 */
package unnamed;

public final class OffsetSpec implements OffsetFunction {
    public final float offsetX;
    public final float offsetY;
    public final Object resource;

    public OffsetSpec(float offsetX, float offsetY, Object resource) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.resource = resource;
    }

    @Override
    public final OffsetResult resolve(Resolver resolver) {
        // A null resource skips the resolver entirely and gives a null raw resource.
        Resource raw = resource == null ? null
                : (Resource) resolver.function.invoke(resource);
        float oX = offsetX;
        float oY = offsetY;
        return new ResolvedOffset(oX, oY, raw);
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof OffsetSpec)) {
            OffsetSpec other = (OffsetSpec) obj;
            boolean eq = (other.offsetX == this.offsetX)
                    && (other.offsetY == this.offsetY)
                    && xv1.h(other.resource, this.resource);
            if (eq) return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null resource contributes 0. That value times 31 is folded with offsetX by
        // HashUtil.combine, and Float.hashCode(offsetY) is added last.
        int h = resource != null ? resource.hashCode() : 0;
        int acc = 31 * h;
        int b1 = HashUtil.combine(offsetX, acc, 31);
        int b2 = b1 + Float.hashCode(offsetY);
        return b2;
    }
}
