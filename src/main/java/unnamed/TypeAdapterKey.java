/*
 * Key that wraps a ConsentCallback. e creates a new TypeAdapterResult carrying the callback, and f
 * writes it into a given target, which must be a TypeAdapterResult or the cast fails.
 */
package unnamed;

final class TypeAdapterKey extends pi2 {
    public final ConsentCallback value;

    public TypeAdapterKey(ConsentCallback value) {
        this.value = value;
    }

    @Override
    public final TypeAdapterTarget e() {
        TypeAdapterResult result = new TypeAdapterResult();
        result.value = this.value;
        return result;
    }

    @Override
    public final int hashCode() {
        // Delegates to the callback, so a null value throws here.
        return value.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TypeAdapterKey)) return false;
        ConsentCallback otherVal = ((TypeAdapterKey) other).value;
        // Keys match only when they hold the very same callback object, not merely an equal one.
        return this.value == otherVal;
    }

    @Override
    public final void f(TypeAdapterTarget state) {
        TypeAdapterResult result = (TypeAdapterResult) state;
        result.value = this.value;
    }
}
