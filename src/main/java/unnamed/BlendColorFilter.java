/*
 * Wraps a platform BlendModeColorFilter built from a packed color and an integer blend mode, and
 * keeps both inputs. Equality, hashing and the text form use those two inputs, not the platform
 * object. Two instances are equal when PackedValues.areEqual says their colors match and their
 * blend modes are the same. The hash combines the same two values.
 */
package unnamed;

import android.graphics.BlendModeColorFilter;

public final class BlendColorFilter {
    public final BlendModeColorFilter filter;
    public final long color;
    public final int blendMode;

    /**
     * The color is converted to ARGB and the mode to a platform blend mode once, here, and are not
     * recomputed later.
     */
    public BlendColorFilter(int blendMode, long color) {
        this.filter = new BlendModeColorFilter(GraphicsHelpers.toArgb(color), BlendModes.toAndroidBlendMode(blendMode));
        this.color = color;
        this.blendMode = blendMode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof BlendColorFilter) {
            BlendColorFilter that = (BlendColorFilter) other;
            long j = that.color;
            int i = Colors.marker;
            return PackedValues.areEqual(this.color, j) && this.blendMode == that.blendMode;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = Colors.marker;
        return Integer.hashCode(this.blendMode) + (Long.hashCode(this.color) * 31);
    }

    @Override
    public final String toString() {
        return StringHelpers.concat("BlendModeColorFilter(color=", Colors.describe(this.color), ", blendMode=", UiHelpers.blendModeName(this.blendMode), ")");
    }
}
