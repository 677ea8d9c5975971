/*
 * View holder that keeps a checked flag set by setup in one of three ways chosen by mode. On each
 * state change it compares the incoming state with a threshold in the direction given by reversed,
 * then passes the result to applyValue. While unchecked, the value passed is always false.
 */
package unnamed;

import android.view.View;

public final class CheckableViewHolder extends NavButton {
    /**
     * Selects the setup source and comparison rule: 0 always checks and compares inclusively, 1
     * checks from builder.selected, and any other value checks from builder.enabled and compares
     * strictly.
     */
    public final byte mode;
    public boolean checked;

    public CheckableViewHolder(View view, byte mode) {
        super(view);
        this.mode = mode;
    }

    @Override
    public final void setup(TutorialConfig state) {
        switch (mode) {
            case 0:
                super.setup(state);
                this.checked = true;
                break;
            case 1:
                super.setup(state);
                this.checked = state.builder.selected;
                break;
            default:
                super.setup(state);
                this.checked = state.builder.enabled;
                // Only this mode applies the value during setup, passing false as the second
                // argument instead of fades.
                this.applyValue(this.checked, false);
        }
    }

    @Override
    public final void onStateChanged(int state, int extra, int threshold) {
        boolean value;
        switch (mode) {
            case 0:
                if (!this.checked) {
                    value = false;
                    break;
                }

                // Inclusive bounds, so the threshold itself counts: with threshold 5 and state 5
                // the value is true whichever way reversed points.
                value = this.reversed;
                if (value) {
                    value = state <= threshold;
                } else {
                    value = state >= threshold;
                }
                break;
            case 1:
                if (!this.checked) {
                    value = false;
                    break;
                }

                // Strict bounds, so the threshold is excluded: with threshold 5 and state 5 the
                // value is false. The default branch below repeats this rule.
                value = this.reversed;
                if (value) {
                    value = state > threshold;
                } else {
                    value = state < threshold;
                }
                break;
            default:
                if (!this.checked) {
                    value = false;
                    break;
                }

                value = this.reversed;
                if (value) {
                    value = state > threshold;
                } else {
                    value = state < threshold;
                }
        }

        this.applyValue(value, this.fades);
    }
}
