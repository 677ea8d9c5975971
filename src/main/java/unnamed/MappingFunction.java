/*
 * Maps one argument to a result chosen by the byte tag set at construction. invoke first casts the
 * argument to the type that tag expects, so a mismatched argument fails with ClassCastException.
 * Tags 0 to 28 each have their own branch, and any other tag returns Boolean.FALSE. Branches with
 * nothing to produce return the shared UnitValue.INSTANCE.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.util.Collection;
import java.util.List;
import java.util.Map;

// Single-argument function; the type tag selects the mapping applied
public final class MappingFunction implements ConsentCallback {
    public final byte type;

    public MappingFunction(byte type) {
        this.type = type;
    }

    /**
     * Ignores both arguments and always selects tag 1, whose branch discards its input and returns
     * the unit value.
     */
    public MappingFunction(int index, CallbackSource source) {
        this.type = 1;
    }

    @Override
    public final Object invoke(Object p1) {
        byte id = this.type;
        // These locals are shared by several branches: found stays null unless case 2 or 13 sets
        // it, and i is the loop counter of cases 3 and 4 and the false operand in case 28.
        Boolean flag = null;
        IntTag tag = null;
        Object found = null;
        UnitValue unit = UnitValue.INSTANCE;
        int i = 0;
        switch (id) {
            case 0:
                {
                    List list = (List) p1;
                    // Reads the first two list elements as numbers, in order; intValue truncates,
                    // so [3, 4.7] yields SizeValue(3, 4).
                    return new SizeValue(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
                }
            case 1:
                {
                    EventRecord events = (EventRecord) p1;
                    return unit;
                }
            case 2:
                {
                    LocalsScope scope = (LocalsScope) p1;
                    LocalKey contextKey = PlatformLocals.CONTEXT;
                    // Walk the wrapper chain until an Activity is found
                    for (Context context = (Context) UtilityFunctions.currentValue(scope, contextKey); context instanceof ContextWrapper; context = ((ContextWrapper) context)
                            .getBaseContext()) {
                        // Activity itself extends ContextWrapper, so the loop condition still
                        // admits it and this check stops at the first one in the chain.
                        if (context instanceof Activity) {
                            found = context;
                            break;
                        }
                    }
                    // When the chain reaches a base context that is not a wrapper without meeting
                    // an Activity, found is still null and null is returned.
                    return (Activity) found;
                }
            case 3:
                {
                    PlacementInput rules = (PlacementInput) p1;
                    // Compares the high 32 bits of the anchor's packed value with half of the high
                    // 32 bits of size, using integer division. Anchor 100 against size 1080 gives
                    // 100 < 540, so HORIZONTAL_NEAR; anchor 600 gives HORIZONTAL_FAR.
                    HorizontalEdgeRule edgeRule = (int) (rules.anchor.packedValue() >> 32) < (int) (rules.size >> 32) / 2
                            ? PlacementRules.HORIZONTAL_NEAR : PlacementRules.HORIZONTAL_FAR;
                    // Candidates are placed in list order (primary, secondary, then the chosen
                    // edge rule), and targetList keeps that order.
                    List list = UtilityFunctions.listOf(new HorizontalRule[]{PlacementRules.HORIZONTAL_PRIMARY, PlacementRules.HORIZONTAL_SECONDARY, edgeRule});
                    AnchorBounds anchor = rules.anchor;
                    long size = rules.size;
                    int offset = (int) (rules.offset >> 32);
                    DirectionValue direction = rules.direction;
                    ResultList targetList = new ResultList(list.size());
                    int count = ((Collection) list).size();
                    for (; i < count; i++) {
                        targetList.add(((HorizontalRule) list.get(i)).place(anchor, size, offset, direction));
                    }
                    return targetList;
                }
            case 4:
                {
                    PlacementInput rules = (PlacementInput) p1;
                    // Vertical counterpart of case 3. It reads the low 32 bits of anchor, size and
                    // offset and uses four rules. Anchor 300 with size 2000 gives 300 < 1000, so
                    // VERTICAL_NEAR.
                    int anchorLow = (int) (rules.anchor.packedValue() & 0xffffffffL);
                    long size = rules.size;
                    VerticalEdgeRule edgeRule = anchorLow < (int) (size & 0xffffffffL) / 2
                            ? PlacementRules.VERTICAL_NEAR : PlacementRules.VERTICAL_FAR;
                    List list = UtilityFunctions.listOf(new VerticalRule[]{PlacementRules.VERTICAL_PRIMARY, PlacementRules.VERTICAL_SECONDARY, PlacementRules.VERTICAL_TERTIARY, edgeRule});
                    AnchorBounds anchor = rules.anchor;
                    int offset = (int) (rules.offset & 0xffffffffL);
                    ResultList targetList = new ResultList(list.size());
                    int count = ((Collection) list).size();
                    for (; i < count; i++) {
                        targetList.add(((VerticalRule) list.get(i)).place(anchor, size, offset));
                    }
                    return targetList;
                }
            case 5:
                {
                    ValueRange range = (ValueRange) p1;
                    // Formats a half-open range, so start 2 and end 5 yield "[2, 5)".
                    return Strings.concat("[", range.start, ", ", range.end, ")");
                }
            case 6:
                {
                    WrappedSource container = (WrappedSource) p1;
                    return new SourceWrapper(container);
                }
            case 7:
                {
                    TransitionScope state = (TransitionScope) p1;
                    // Cases 7 and 8 build identical pairs, with fade in and fade out using the
                    // same tween arguments; the scope is cast but never read.
                    EnterAnimation enter = Transitions.fadeIn(KeyBase.tween(700, 6, null), 2);
                    ExitAnimation exit = Transitions.fadeOut(KeyBase.tween(700, 6, null), 2);
                    return new TransitionPair(enter, exit);
                }
            case 8:
                {
                    TransitionScope state = (TransitionScope) p1;
                    EnterAnimation enter = Transitions.fadeIn(KeyBase.tween(700, 6, null), 2);
                    ExitAnimation exit = Transitions.fadeOut(KeyBase.tween(700, 6, null), 2);
                    return new TransitionPair(enter, exit);
                }
            case 9:
                // Tag 9 ignores its argument and breaks out to the final unit return.
                break;
            case 10:
                {
                    TaskDispatcher action = ((ActionHolder) p1).action;
                    // A holder without an action is a no-op; either way the branch breaks out and
                    // returns the unit value.
                    if (action != null) {
                        action.invoke();
                    }
                    break;
                }
            case 11:
                {
                    Long ignored = (Long) p1;
                    return unit;
                }
            case 12:
                {
                    NodeHandle module = (NodeHandle) p1;
                    // Invalidation happens only while the handle reports being attached; otherwise
                    // the branch just returns unit.
                    if (module.isAttached()) {
                        module.node.invalidate();
                    }
                    return unit;
                }
            case 13:
                {
                    LocalsScope scope = (LocalsScope) p1;
                    int mode = EdgeEffectConstants.MODE;
                    LocalKey contextKey = PlatformLocals.CONTEXT;
                    Context context = (Context) UtilityFunctions.currentValue(scope, contextKey);
                    DensityInfo density = (DensityInfo) UtilityFunctions.currentValue(scope, UiLocals.DENSITY);
                    OverscrollConfig config = (OverscrollConfig) UtilityFunctions.currentValue(scope, OverscrollLocals.CONFIGURATION);
                    // Without an overscroll configuration in the scope, no effect is built and the
                    // caller gets null.
                    if (config != null) {
                        found = new OverscrollEffectImpl(context, density, config.color, config.padding);
                    }
                    return found;
                }
            case 14:
                return !((ToggleItem) p1).isActive();
            case 15:
                {
                    OverlayView view = (OverlayView) p1;
                    // Only views attached to a window are refreshed; detached views are left
                    // alone, and unit is still returned.
                    if (view.isAttachedToWindow()) {
                        view.refresh();
                    }
                    return unit;
                }
            case 16:
                {
                    Map map = (Map) p1;
                    return new MapState(map);
                }
            case 17:
                {
                    List list = (List) p1;
                    // Restores a [flag, savedTag] pair. Element 0 is unboxed into the flag, and
                    // element 1 goes through TAG_SAVER's restore function unless it is null or
                    // Boolean.FALSE.
                    Object first = list.get(0);
                    Boolean firstFlag;
                    if (first != null) {
                        firstFlag = (Boolean) first;
                    } else {
                        firstFlag = null;
                    }
                    boolean booleanValue = firstFlag;
                    Object second = list.get(1);
                    StateSaver saver = StateSavers.TAG_SAVER;
                    if (!Equality.areEqual(second, Boolean.FALSE) && second != null) {
                        tag = (IntTag) ((ConsentCallback) saver.restore).invoke(second);
                    }
                    int value = tag.value;
                    return new FlaggedTag(value, booleanValue);
                }
            case 18:
                {
                    // Cases 18, 19, 21 and 24 each box the incoming Integer into a different
                    // single-int wrapper type.
                    int intValue = (Integer) p1;
                    return new IntTag(intValue);
                }
            case 19:
                {
                    int intValue = (Integer) p1;
                    return new IntKey(intValue);
                }
            case 20:
                {
                    List list = (List) p1;
                    // Case 17 with the order swapped: element 0 is the saved code, restored
                    // through CODE_SAVER unless it is null or Boolean.FALSE, and element 1 is the
                    // flag.
                    Object first = list.get(0);
                    StateSaver saver = StateSavers.CODE_SAVER;
                    IntCode code;
                    if (Equality.areEqual(first, Boolean.FALSE) || first == null) {
                        code = null;
                    } else {
                        code = (IntCode) ((ConsentCallback) saver.restore).invoke(first);
                    }
                    int value = code.value;
                    Object second = list.get(1);
                    if (second != null) {
                        flag = (Boolean) second;
                    }
                    boolean booleanValue = flag;
                    return new FlaggedCode(value, booleanValue);
                }
            case 21:
                {
                    int intValue = (Integer) p1;
                    return new IntCode(intValue);
                }
            case 22:
                // Cases 22 and 23 take the same record type: one returns its label, the other
                // resolves its source on each call.
                return ((EntryRecord) p1).label;
            case 23:
                return ((EntryRecord) p1).source.resolve();
            case 24:
                {
                    int intValue = (Integer) p1;
                    return new IntIndex(intValue);
                }
            case 25:
                {
                    HostEvent event = (HostEvent) p1;
                    return unit;
                }
            case 26:
                {
                    String s = (String) p1;
                    return s;
                }
            case 27:
                {
                    StatusEvent event = (StatusEvent) p1;
                    return unit;
                }
            case 28:
                {
                    // Masks the night bits of uiMode and returns true only when they equal
                    // UI_MODE_NIGHT_YES. Otherwise i, still 0, makes the result false, so night-no
                    // and undefined both give false.
                    Resources resources = (Resources) p1;
                    // Night mode check on the UI mode bits
                    return (resources.getConfiguration().uiMode & 0x30) == 32 ? true : i != 0;
                }
            default:
                {
                    Resources resources = (Resources) p1;
                    // Any tag outside 0 to 28 lands here and answers Boolean.FALSE whatever
                    // resources are passed.
                    return Boolean.FALSE;
                }
        }
        // Reached only by tags 9 and 10, the branches that break out of the switch.
        return unit;
    }
}
