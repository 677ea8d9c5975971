/*
 * Turns an int of input flags and a boolean into a fixed output bit mask, with enabled always
 * true. Instances are compared and hashed by those two values.
 */
package unnamed;

public final class FlagSet {
    public final int flags;
    public final boolean enabled;

    public FlagSet(int flags, boolean disabled) {
        // Input bit 1 forces collapsed to false whatever the boolean argument is, and input bit 8
        // sets focused.
        boolean collapsed = disabled;
        boolean focused = false;
        if ((flags & 1) != 0) {
            collapsed = false;
        }
        if ((flags & 8) != 0) {
            focused = true;
        }
        SecurityPolicy bounds = SecurityPolicies.DEFAULT;
        int flagsValue = 0;
        // Output bits are 8 unless collapsed, 512 unless focused, and 262144 always. Example:
        // flags 0 with disabled false give 8|512|262144 = 262664.
        if (!collapsed) {
            flagsValue |= 8;
        }
        if (!focused) {
            flagsValue |= 512;
        }
        this.flags = flagsValue | 262144;
        this.enabled = true;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof FlagSet) {
            FlagSet that = (FlagSet) other;
            if (this.flags == that.flags && this.enabled == that.enabled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash folds in flags and enabled together with constant true and false values and
        // 1002, so only flags and enabled change it.
        int h = HashBooleans.combine(HashBooleans.combine(HashBooleans.combine(HashBooleans.combine(this.flags * 31, 31, this.enabled), 31, true), 31, true), 31, true);
        return ((Boolean.hashCode(false) + h) * 31 + 1002) * 31;
    }
}
