package unnamed;

import java.util.AbstractSet;
import java.util.Set;

/**
 * An abstract base class for sets that have a size (e.g., number of elements).
 * <p>
 * Concrete subclasses must implement {@link #computeSize()} to provide the
 * actual logic for determining how many elements are in the set.
 */
public abstract class SizedSet extends AbstractSet implements Set, HasSize {

    public SizedSet() {}

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }

    public SizedSet(int ignored) {}
}
