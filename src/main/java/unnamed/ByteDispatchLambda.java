/*
 * One-argument function that places the held LayoutItem at offset 0,0 on the LayoutPlacer it
 * receives and returns the unit instance.
 */
package unnamed;

public final class ByteDispatchLambda extends AbstractFunction implements ConsentCallback {

    public final byte mode;
    public final LayoutItem block;

    public ByteDispatchLambda(LayoutItem block, byte mode) {
        super(1);
        this.mode = mode;
        this.block = block;
    }

    @Override
    public final Object invoke(Object builderObj) {
        byte m = this.mode;
        qc4 unit = qc4.INSTANCE;
        LayoutItem blk = this.block;

        // Every mode value, including any outside 0 and 1, leads to the same placement call, so
        // mode does not change the result.
        switch (m) {
            case 0:
                LayoutPlacer.place((LayoutPlacer) builderObj, blk, 0, 0);
                return unit;
            case 1:
                LayoutPlacer.place((LayoutPlacer) builderObj, blk, 0, 0);
                return unit;
            default:
                LayoutPlacer.place((LayoutPlacer) builderObj, blk, 0, 0);
                return unit;
        }
    }
}
