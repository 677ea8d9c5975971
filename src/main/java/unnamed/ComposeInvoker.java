/*
 * A function of two arguments that holds every argument of ScreenContent.render except the
 * composer. When invoked with a composer, it calls render again with the stored values and returns
 * UnitValue.INSTANCE.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ComposeInvoker implements TwoArgFunction {
    public final List inputs;
    public final List outputs;
    public final OneArgFunction onEnd;
    public final OneArgFunction onStart;
    public final ContentSource content;
    public final ArrayList children;
    public final StateHolder stateHolder;
    public final TwoArgFunction block;
    public final ZeroArgFunction job;
    public final int changed;
    public final int changedDefaults;

    public ComposeInvoker(final ArrayList children, final StateHolder stateHolder, final ContentSource content, final List inputs, final List outputs, final OneArgFunction onStart, final OneArgFunction onEnd, final TwoArgFunction block, final ZeroArgFunction job, final int changed, final int changedDefaults) {
        super();
        this.children = children;
        this.stateHolder = stateHolder;
        this.content = content;
        this.inputs = inputs;
        this.outputs = outputs;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.block = block;
        this.job = job;
        this.changed = changed;
        this.changedDefaults = changedDefaults;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final ComposeContext composer = (ComposeContext)o;
        ((Integer)o2).intValue();
        final int changed = this.changed;
        // Bit 0 of the stored changed flags is forced on before normalizing. changedDefaults is
        // normalized without that change.
        final int k = ChangeFlags.normalize(changed | 0x1);
        final int changedDefaults = this.changedDefaults;
        final int k2 = ChangeFlags.normalize(changedDefaults);
        ScreenContent.render(this.children, this.stateHolder, this.content, this.inputs, this.outputs, this.onStart, this.onEnd, this.block, this.job, composer, k, k2);
        return UnitValue.INSTANCE;
    }
}
