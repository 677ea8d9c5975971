/*
 * Value object that wraps a single profiling trigger. Equality, hash and string form all derive
 * from the trigger alone.
 */
package unnamed;

public final class ProfilingManagerInfo extends ProfilingInfoBase {
    public final ProfilingTrigger profilingTrigger;

    public ProfilingManagerInfo(ProfilingTriggerImpl profilingTrigger) {
        // Takes the concrete implementation type but stores it as ProfilingTrigger.
        this.profilingTrigger = profilingTrigger;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ProfilingInfoBase) {
            // Two instances are equal when their triggers are equal by the trigger's own equals.
            return this.profilingTrigger.equals(((ProfilingManagerInfo) (ProfilingInfoBase) o).profilingTrigger);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The trigger's hash XOR 1000003, so equal triggers give equal hashes.
        return this.profilingTrigger.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "ProfilingManagerInfo{profilingTrigger=" + this.profilingTrigger + "}";
    }
}
