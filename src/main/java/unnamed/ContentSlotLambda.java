/*
 * Composable body for one keyed slot of an animated content transition. Each run remembers, in a
 * fixed order, the slot content built by contentLambda, its exit spec, a visibility holder, a key
 * predicate and an exit-spec function, rebuilding each only when the composer reports its inputs
 * changed. It then updates the visibility flags from the current and target states. Everything,
 * with a wrapped SlotBodyLambda, goes to CoroutineBuilders.renderSlot. When the composer allows
 * skipping, the group is skipped to its end.
 */
package unnamed;

public final class ContentSlotLambda extends AbstractFunction implements ih1 {

    public final Object key;
    public final Listener stateHolder;
    public final TransitionStates keyOwner;
    public final ConsentCallback contentLambda;
    public final SlotScope scope;
    public final ContentController controller;
    public final DismissCallback onDismiss;

    public ContentSlotLambda(Object key, Listener stateHolder, TransitionStates keyOwner, 
                             ConsentCallback contentLambda, SlotScope scope, 
                             ContentController controller, DismissCallback onDismiss) {
        super(2);
        this.key = key;
        this.stateHolder = stateHolder;
        this.keyOwner = keyOwner;
        this.contentLambda = contentLambda;
        this.scope = scope;
        this.controller = controller;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ComposeContext composer = (ComposeContext) p1;
        int flags = ((Number) p2).intValue();

        // The low bit of flags and whether flags & 3 equals 2 decide whether this group must run
        // or may be skipped.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            final Listener holder = this.stateHolder;
            final ObservableValue targetState = holder.targetState;
            final ObservableValue currentState = holder.currentState;
            final Object slotKey = this.key;

            boolean matchesCurrent = xv1.areEqual(slotKey, currentState.getValue());
            boolean changedKey = composer.changed(matchesCurrent);
            
            Object provider = composer.rememberedValue();
            if (changedKey || provider == ComposeDefaults.EMPTY) {
                // If the key is the current state and a keyOwner exists, the owner is passed; if
                // it is the segment's initial or target state, the plain scope is used; otherwise
                // a TransitionStates of scope, initial state and key is built.
                if (xv1.areEqual(slotKey, currentState.getValue()) && keyOwner != null) {
                    provider = this.contentLambda.invoke(keyOwner);
                } else if (xv1.areEqual(slotKey, holder.getSegment().getInitialState()) || xv1.areEqual(slotKey, holder.getSegment().getTargetState())) {
                    provider = this.contentLambda.invoke(scope);
                } else {
                    TransitionStates ownerWrapper = new TransitionStates(scope, holder.getSegment().getInitialState(), slotKey);
                    provider = this.contentLambda.invoke(ownerWrapper);
                }
                composer.updateRememberedValue(provider);
            }

            final SlotContent slotData = (SlotContent) provider;

            boolean isTransitionKey = xv1.areEqual(holder.getSegment().getTargetState(), slotKey);
            boolean isCurrentKey = xv1.areEqual(slotKey, currentState.getValue());
            boolean changedSlot = composer.changed(isTransitionKey) | composer.changed(isCurrentKey);

            Object slotWrapper = composer.rememberedValue();
            if (changedSlot || slotWrapper == ComposeDefaults.EMPTY) {
                // The exit spec is NONE when the key is the target, or is current with an owner;
                // otherwise it comes from content built as above, except that the fallback
                // TransitionStates puts the key before the initial state.
                if (xv1.areEqual(holder.getSegment().getTargetState(), slotKey) || (xv1.areEqual(slotKey, currentState.getValue()) && keyOwner != null)) {
                    slotWrapper = ExitSpec.NONE;
                } else if (xv1.areEqual(slotKey, holder.getSegment().getInitialState()) || xv1.areEqual(slotKey, holder.getSegment().getTargetState())) {
                    slotWrapper = ((SlotContent) this.contentLambda.invoke(this.scope)).exitSpec;
                } else {
                    TransitionStates dependent = new TransitionStates(scope, slotKey, holder.getSegment().getInitialState());
                    slotWrapper = ((SlotContent) this.contentLambda.invoke(dependent)).exitSpec;
                }
                composer.updateRememberedValue(slotWrapper);
            }
            
            final ExitSpec slotRef = (ExitSpec) slotWrapper;

            Object animState = composer.rememberedValue();
            // The visibility holder is created once, starting as target only if the key equals the
            // target state; later runs update its flags.
            if (animState == ComposeDefaults.EMPTY) {
                SlotVisibility animState2 = new SlotVisibility(xv1.areEqual(slotKey, targetState.getValue()));
                composer.updateRememberedValue(animState2);
                animState = animState2;
            }
            final SlotVisibility animState2 = (SlotVisibility) animState;

            EnterSpec animData = slotData.enterSpec;
            UiModifier renderer = new KeyedModifier(slotKey, slotData.layer.current());
            boolean willAppear = xv1.areEqual(slotKey, targetState.getValue());
            animState2.isTarget.setValue(willAppear);
            // A slot is exiting only while it is current, is not the target and differs from the
            // state source's current value.
            animState2.isExiting.setValue(xv1.areEqual(slotKey, currentState.getValue()) 
                                  && !xv1.areEqual(slotKey, targetState.getValue()) 
                                  && !xv1.areEqual(slotKey, holder.stateSource.currentValue()));
            UiModifier animatedRenderer = renderer.chain(animState2);

            boolean changedPredicate = composer.changedInstance(slotKey);
            Object predicate = composer.rememberedValue();
            // The predicate and the exit-spec function are rebuilt only when the key instance or
            // the exit spec changes, so renderSlot receives the same objects across runs.
            if (changedPredicate || predicate == ComposeDefaults.EMPTY) {
                predicate = new SlotKeyLambda(slotKey, (byte) 0);
                composer.updateRememberedValue(predicate);
            }
            final ConsentCallback predicateFn = (ConsentCallback) predicate;

            boolean changedRender = composer.changedValue(slotRef);
            Object renderFn = composer.rememberedValue();
            if (changedRender || renderFn == ComposeDefaults.EMPTY) {
                renderFn = new ExitSpecLambda(slotRef);
                composer.updateRememberedValue(renderFn);
            }

            CoroutineBuilders.renderSlot(holder, predicateFn, animatedRenderer, animData, slotRef, 
                                (ih1) renderFn,
                                CoroutineBuilders.wrapComposable(1831990167,
                                        new SlotBodyLambda(slotKey, controller, scope, onDismiss), composer),
                                composer, 100663296);
        } else {
            composer.skipToGroupEnd();
        }

        // The unit instance is returned on every path; output reaches the UI only through
        // renderSlot.
        return qc4.INSTANCE;
    }
}
