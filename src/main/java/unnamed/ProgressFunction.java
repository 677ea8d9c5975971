/*
 * Callback whose behaviour is chosen by kind, using the stored arg and float threshold. Kind 0
 * walks layout nodes and updates a shared waiting flag. Kind 1 builds a pair from another
 * callback's result and adds the threshold. Other kinds drive a frame-time listener, scaling
 * elapsed time by the threshold and reporting when it finishes.
 */
package unnamed;

public final class ProgressFunction implements ConsentCallback {
    public final byte kind;
    public final float threshold;

    public final Object arg;

    public ProgressFunction(float progressThreshold, MutableFlag isDescendantWaiting) {
        // This constructor always takes the layout-node branch, holding the shared flag as arg and
        // the angle-like value as threshold.
        this.kind = 0;
        this.threshold = progressThreshold;
        this.arg = isDescendantWaiting;
    }

    public ProgressFunction(Object arg, float threshold, byte kind) {
        this.kind = kind;
        this.arg = arg;
        this.threshold = threshold;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                MutableFlag isDescendantWaiting = (MutableFlag) this.arg;
                LayoutNode child = (LayoutNode) arg;
                // A node counts as waiting only when its tag equals "waiting".
                boolean currentSelfWaiting = Equality.areEqual(child.getTag(), "waiting");
                boolean isOnDirectionAxis = false;
                if (child.getOrientation() != null) {
                    Orientation orientation = child.getOrientation();
                    orientation.getClass();
                    int base = Dimens.BASE;
                    // Horizontal nodes match thresholds up to 30; any other orientation matches
                    // above 30 up to 90, so threshold 45 matches only non-horizontal nodes.
                    isOnDirectionAxis = (orientation == Orientation.Horizontal) ? (threshold <= 30.0F) : ((threshold > 30.0F) && (threshold <= 90.0F));
                }
                // The shared flag only turns on: once set, later nodes cannot clear it, so every
                // later call returns false.
                boolean newIsDescendantWaiting = isDescendantWaiting.value || currentSelfWaiting && isOnDirectionAxis;
                isDescendantWaiting.value = newIsDescendantWaiting;
                return !newIsDescendantWaiting;
            case 1:
                // Calls the wrapped callback twice, once for the first component and once for the
                // second, then adds threshold as the third value.
                return new ValuePair(((ValuePair) ((ConsentCallback) this.arg).invoke(arg)).first, ((ValuePair) ((ConsentCallback) this.arg).invoke(arg)).second, threshold, null);
            default:
                Listener listener = (Listener) this.arg;
                long frameTime = (Long) arg;
                if (listener.isDone()) {
                    return UnitValue.INSTANCE;
                } else {
                    // Long.MIN_VALUE marks that no start time is stored yet, so the first frame
                    // records its time as the start and sets the target state to true.
                    if (listener.clock.get() == Long.MIN_VALUE) {
                        listener.clock.set(frameTime);
                        ((StateHolder) listener.target.value).setValue(Boolean.TRUE);
                    }
                    frameTime -= listener.clock.get();
                    long elapsed = frameTime;
                    if (this.threshold != 0.0F) {
                        // Elapsed time is divided by threshold and rounded, so 1000 elapsed with
                        // threshold 2.0 gives 500. A zero threshold leaves it unscaled and avoids
                        // dividing by zero.
                        elapsed = MathUtils.roundToLong((double) frameTime / (double) this.threshold);
                    }

                    listener.onTick(elapsed);
                    boolean stopped = true;
                    boolean finished = stopped;
                    if (this.threshold != 0.0F) {
                        // The finished flag is true only when threshold is zero.
                        finished = false;
                    }

                    listener.emit(finished, elapsed);
                    return UnitValue.INSTANCE;
                }
        }
    }
}
