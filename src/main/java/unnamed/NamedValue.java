/*
 * Holds a name with two MetricKeys, one for the name and one for the name followed by " maximum".
 * toString returns the name.
 */
package unnamed;

public final class NamedValue implements NamedValueSource {
    public final MetricKey nameKey;
    public final MetricKey maximumKey;
    public final String name;

    public NamedValue(final String name) {
        this.name = name;
        this.nameKey = new MetricKey(name);
        // For example, "latency" gives the key "latency maximum".
        this.maximumKey = new MetricKey(name.concat(" maximum"));
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
