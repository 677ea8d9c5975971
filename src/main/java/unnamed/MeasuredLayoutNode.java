/*
 * Innermost coordinator of a layout node. measure resets each child's parent-usage mark, runs the
 * node's measure policy with this as scope and stores the result. placeAt places itself and,
 * unless placing shallowly, tells the measure-pass delegate. Hit testing walks the z-sorted
 * children from the end. Intrinsic sizes come from the node's intrinsics. Alignment lines come
 * from the lookahead delegate if one exists, otherwise from laying out the children with
 * placingForAlignment set.
 */
package unnamed;

import android.graphics.Paint;

public final class MeasuredLayoutNode extends LayoutCoordinator {

    /**
     * Tail modifier node linked back to this coordinator; getTail returns it.
     */
    public final TailNode layoutState;

    /**
     * Null unless the node had a lookahead root at construction or ensureLookaheadCreated has run
     * since.
     */
    public InnerLookaheadDelegate delegate;

    /**
     * One paint shared by every instance: HIGHLIGHT color, stroke width 1 and style value 1.
     */
    public static final PaintHandle strokePaint;

    static {
        PaintHandle paint = CoroutineBuilders.createPaint();
        paint.setColor(Colors.HIGHLIGHT);
        ((Paint) paint.nativePaint).setStrokeWidth(1.0F);
        paint.setStyle(1);
        strokePaint = paint;
    }

    public MeasuredLayoutNode(LayoutNode layoutNode) {
        super(layoutNode);
        TailNode tailNode = new TailNode();
        // Flags are cleared before the node is stored and linked back to this coordinator.
        tailNode.flags = 0;
        this.layoutState = tailNode;
        this.layoutState.coordinator = this;
        // A lookahead delegate is created right away only when the node already belongs to a
        // lookahead tree; otherwise it is created later on demand.
        this.delegate = layoutNode.lookaheadRoot != null ? new InnerLookaheadDelegate(this) : null;
    }

    @Override
    public final LookaheadDelegate getLookahead() {
        return this.delegate;
    }

    @Override
    public final Modifier getTail() {
        return this.layoutState;
    }

    @Override
    public final void ensureLookaheadCreated() {
        // Creates the delegate at most once; repeated calls keep the existing instance.
        if (this.delegate == null) {
            this.delegate = new InnerLookaheadDelegate(this);
        }
    }

    @Override
    public final void hitTestChildren(final HitTestSource source, final long position, final HitTestResultList results, final int pointerType, boolean inLayer) {
        LayoutNode node = this.layoutNode;
        boolean inRange = false;
        // Children are searched only if the source allows hits on this node and the position
        // passes one of the checks below.
        if (source.canHitChildren(node)) {
            // A position inside the bounds is a hit. Otherwise, for pointer type 1 only, a finite
            // touch-target distance also counts: masking the sign bit and comparing with
            // 0x7f800000 rejects infinity and NaN. Such hits then test children with inLayer
            // cleared.
            if (isInBounds(position)) {
                inRange = true;
            } else if (PointerType.matches(pointerType, 1) && (Float.floatToRawIntBits(touchTargetDistance(position, touchTargetSize())) & 0x7fffffff) < 2139095040) {
                // outside the bounds but within a finite touch-target distance
                inLayer = false;
                inRange = true;
            }
        }
        if (inRange) {
            // Saves the result depth so it can be restored once all children have been tested,
            // whatever depth they left behind.
            int depth = results.depth;
            NodeArray children = node.getZSortedChildren();
            Object[] content = children.content;
            // Walks the z-sorted list from its end backwards, so later children are tested before
            // earlier ones.
            for (int i = children.size - 1; i >= 0; i--) {
                LayoutNode child = (LayoutNode) content[i];
                // Children that are not placed are skipped entirely.
                if (child.isPlaced()) {
                    source.hitTestChild(child, position, results, pointerType, inLayer);
                    long best = results.bestDistance();
                    // Stops early only when the best result has a negative distance, is in a
                    // layer, is not just in expanded bounds, and the source does not ask to
                    // continue past this child.
                    if (HitDistance.getDistance(best) < 0.0F && HitDistance.isInLayer(best) && !HitDistance.isInExpandedBounds(best) && !source.shouldContinue(results, child)) {
                        break;
                    }
                }
            }
            results.depth = depth;
        }
    }

    @Override
    public final void placeAt(long position, float zIndex, ConsentCallback layerBlock) {
        // Placement always happens first; only the placed notification depends on shallow placing.
        placeSelf(position, zIndex, layerBlock);
        if (this.isShallowPlacing) {
            return;
        }
        this.layoutNode.layoutDelegate.measurePassDelegate.onNodePlaced();
    }

    @Override
    public final Placeable measure(long constraints) {
        // Constraints are recorded before the policy runs, so the measured size is checked against
        // these constraints.
        setMeasurementConstraints(constraints);
        LayoutNode node = this.layoutNode;
        NodeArray children = node.getChildren();
        Object[] content = children.content;
        int size = children.size;
        // Each child's measuredByParent is reset to NotUsed before the policy runs, so marks from
        // an earlier pass don't carry over.
        for (int i = 0; i < size; i++) {
            ((LayoutNode) content[i]).layoutDelegate.measurePassDelegate.measuredByParent = UsageByParent.NotUsed;
        }
        // The policy gets this coordinator as its measure scope and the children as measurables;
        // the stored result decides this Placeable's size, and onMeasured runs after it.
        setMeasureResult(node.measurePolicy.measure(this, node.getChildMeasurables(), constraints));
        onMeasured();
        return this;
    }

    @Override
    public final int minIntrinsicHeight(int i) {
        // All four intrinsic queries skip this coordinator and pass i unchanged to the node's
        // intrinsics.
        return layoutNode.getIntrinsics().minIntrinsicHeight(i);
    }

    @Override
    public final int minIntrinsicWidth(int i) {
        return layoutNode.getIntrinsics().minIntrinsicWidth(i);
    }

    @Override
    public final int maxIntrinsicHeight(int i) {
        return layoutNode.getIntrinsics().maxIntrinsicHeight(i);
    }

    @Override
    public final int maxIntrinsicWidth(int i) {
        return layoutNode.getIntrinsics().maxIntrinsicWidth(i);
    }

    @Override
    public final int calculateAlignmentLine(AlignmentLine alignmentLine) {
        InnerLookaheadDelegate lookahead = this.delegate;
        // With a lookahead delegate, the delegate answers alone and none of the bookkeeping below
        // runs.
        if (lookahead != null) {
            return lookahead.calculateAlignmentLine(alignmentLine);
        }
        MeasurePassDelegate passDelegate = this.layoutNode.layoutDelegate.measurePassDelegate;
        AlignmentLines lines = passDelegate.alignmentLines;
        // Outside an alignment query, records whether the line was read during measuring or
        // layout. If it is read while measuring with dirty lines, both pending flags are set so
        // layout runs again.
        if (!passDelegate.queryingAlignment) {
            if (passDelegate.owner.layoutState == LayoutPhase.Measuring) {
                lines.usedDuringMeasure = true;
                if (lines.dirty) {
                    passDelegate.layoutPending = true;
                    passDelegate.alignmentLayoutPending = true;
                }
            } else {
                lines.usedDuringLayout = true;
            }
        }
        SessionRef inner = passDelegate.getInnerCoordinator();
        // Holds the previous flag value and restores it after layoutChildren, so the flag is true
        // only during this layout and any outer value survives.
        boolean previous = inner.placingForAlignment;
        inner.placingForAlignment = true;
        passDelegate.layoutChildren();
        inner.placingForAlignment = previous;
        Integer position = (Integer) lines.positions.get(alignmentLine);
        if (position != null) {
            return position;
        }
        // A line that was not found after layout yields Integer.MIN_VALUE; for example, a line no
        // child provides returns that value.
        return Integer.MIN_VALUE;
    }
}
