/*
 * Places a dropdown menu relative to an anchor inside a window. calculatePosition picks x and y
 * from candidate lists supplied by the default anchor position, adds a dp content offset converted
 * to pixels, and keeps the menu inside the window and a vertical margin band. It then stores in
 * positionState where the anchor lies within the menu, as a pivot. Sizes and offsets are packed
 * longs, with width or x in the high 32 bits and height or y in the low 32 bits. Equality and
 * hashing cover the offset, density, margin and callback, but not positionState.
 */
package unnamed;

public final class DropdownMenuPositionProvider implements PositionProvider {
    /**
     * Packed dp offset: the high 32 bits hold x as float bits and the low 32 bits hold y. The sign
     * of x is flipped when the layout is not Ltr.
     */
    public final long contentOffset;
    public final Density density;
    public final int verticalMargin;
    public final PositionCallback onPositionCalculated;
    /**
     * Holds the pivot written by the latest calculatePosition call and starts from
     * PivotOrigin.initial.
     */
    public final MutableValue positionState;

    public DropdownMenuPositionProvider(long contentOffset, Density density) {
        int horizontalMargin = IntOffsetType.marker;
        // The margin is 48 rounded to whole pixels through the given density.
        int verticalMargin = density.roundToPx(48.0F);
        PositionCallback onPositionCalculated = new PositionCallback((byte) 24);
        this.contentOffset = contentOffset;
        this.density = density;
        this.verticalMargin = verticalMargin;
        this.onPositionCalculated = onPositionCalculated;
        long j = PivotOrigin.initial;
        this.positionState = UiHelpers.mutableStateOf(new PivotOrigin(j));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof DropdownMenuPositionProvider) {
            DropdownMenuPositionProvider that = (DropdownMenuPositionProvider) other;
            // The callback is compared by reference, so providers built with separate callback
            // objects are unequal even when all else matches.
            if (this.contentOffset == that.contentOffset && Equality.areEqual(this.density, that.density)) {
                if (this.verticalMargin == that.verticalMargin && this.onPositionCalculated == that.onPositionCalculated) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the offset, density, default anchor position, margin, a zero for the horizontal
        // margin, and the callback. These are the same values equals compares.
        return this.onPositionCalculated.hashCode() + HashCodes.combine(0, HashCodes.combine(this.verticalMargin, (MenuAnchorPosition.defaultPosition.hashCode() + ((this.density.hashCode() + (Long.hashCode(this.contentOffset) * 31)) * 31)) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        String offsetDp = DpOffsets.format(this.contentOffset);
        MenuAnchorPosition anchorPosition = MenuAnchorPosition.defaultPosition;
        return "DropdownMenuPositionProvider(contentOffset=" + offsetDp + ", density=" + this.density + ", dropdownMenuAnchorPosition=" + anchorPosition + ", verticalMargin=" + this.verticalMargin + ", horizontalMargin=0, onPositionCalculated=" + this.onPositionCalculated + ")";
    }

    @Override
    public final long calculatePosition(long windowSize, long contentSize, PixelRect anchorBounds, LayoutDirection layoutDirection) {
        int yPosition;
        int xPosition;

        // Both candidate lists come from functions held on the default anchor position, evaluated
        // against the window size, content size, anchor bounds and direction.
        AnchorParams scope = new AnchorParams(windowSize, contentSize, anchorBounds, layoutDirection);
        MenuAnchorPosition anchorPosition = MenuAnchorPosition.defaultPosition;
        IntList xRange = (IntList) ((UnaryFunction) anchorPosition.horizontalCandidates).invoke(scope);
        IntList yRange = (IntList) ((UnaryFunction) anchorPosition.verticalCandidates).invoke(scope);

        long xOffset = this.contentOffset;
        float xOffsetDp = Float.intBitsToFloat((int) (xOffset >> 32));
        Density density = this.density;
        // For any direction other than Ltr the pixel x offset is negated, so a positive offset
        // moves the menu left.
        int xOffsetPx = density.roundToPx(xOffsetDp) * (layoutDirection == LayoutDirection.Ltr ? 1 : -1);
        int yOffsetPx = density.roundToPx(Float.intBitsToFloat((int) (xOffset & 0xFFFFFFFFL)));
        // Indices run from 0 to size-1. An empty list gives first greater than last, so x falls
        // back to 0.
        IndexRange xIndices = MathHelpers.until(0, xRange.size);
        int xFirst = xIndices.first;
        int xLast = xIndices.last;
        // Take the first candidate that fits; the last candidate is clamped into the window instead.
        if (xFirst <= xLast) {
            int i = xFirst;
            while (true) {
                int x = xRange.get(i) + xOffsetPx;
                int windowWidth = (int) (windowSize >> 32);
                int contentWidth = (int) (contentSize >> 32);
                // A candidate fits only when the whole menu lies within 0..windowWidth. Example:
                // window 1000, content 300 and candidate 800 give a right edge of 1100, which is
                // over 1000, so the next candidate is tried.
                if (x < 0 || x + contentWidth > windowWidth) {
                    // The last candidate is never rejected. If the menu is at least as wide as the
                    // window it is centered, which can give a negative x. Otherwise x is clamped
                    // into 0..windowWidth-contentWidth, so in the example above 800 becomes 700.
                    if (i == xRange.size - 1) {
                        if (contentWidth >= windowWidth) {
                            // The direction term adds 0 or -0 to 1, so the factor is always 1 and
                            // x is half the overflow. Example: window 400 and content 500 give
                            // -50.
                            float bias = ((layoutDirection == LayoutDirection.Ltr ? 0.0f : -0.0f) + 1.0f) * ((windowWidth - contentWidth) / 2.0f);
                            xPosition = Math.round(bias);
                            break;
                        } else {
                            xPosition = MathHelpers.coerceIn(x, 0, windowWidth - contentWidth);
                            break;
                        }
                    }
                    if (i == xLast) {
                        xPosition = 0;
                        break;
                    } else {
                        i++;
                    }
                } else {
                    xPosition = x;
                    break;
                }
            }
        } else {
            xPosition = 0;
        }

        IndexRange yIndices = MathHelpers.until(0, yRange.size);
        int yFirst = yIndices.first;
        int yLast = yIndices.last;
        if (yFirst <= yLast) {
            int i = yFirst;
            while (true) {
                int y = yRange.get(i) + yOffsetPx;
                int margin = this.verticalMargin;
                int windowHeight = (int) (windowSize & 0xFFFFFFFFL);
                int contentHeight = (int) (contentSize & 0xFFFFFFFFL);
                // A y candidate must keep the menu inside the band from margin to
                // windowHeight-margin; otherwise the next candidate is tried.
                if (y < margin || y + contentHeight > windowHeight - margin) {
                    if (i != yRange.size - 1) {
                        if (i == yLast) {
                            yPosition = 0;
                            break;
                        } else {
                            i++;
                            continue;
                        }
                    } else {
                        // On the last candidate, a menu shorter than the band is clamped into it,
                        // and a taller one is centered in the whole window with the margin
                        // ignored. Example: window 2000, margin 144, content 500 and y 1600 clamp
                        // to 1356.
                        if (contentHeight < windowHeight - margin * 2) {
                            y = MathHelpers.coerceIn(y, margin, (windowHeight - margin) - contentHeight);
                        } else {
                            y = Math.round((windowHeight - contentHeight) / 2.0f * 1.0f);
                        }
                    }
                }
                yPosition = y;
                break;
            }
        } else {
            yPosition = 0;
        }

        // Masking each coordinate to 32 bits keeps a negative x or y from spilling into the other
        // half of the packed value.
        long menuOrigin = ((xPosition & 0xFFFFFFFFL) << 32) | (yPosition & 0xFFFFFFFFL);
        PixelRect menuRect = GraphicsHelpers.intRectOf(menuOrigin, contentSize);
        int anchorAlignLeft = IntOffsetType.marker;
        int anchorLeft = anchorBounds.left;
        int anchorTop = anchorBounds.top;
        int anchorRight = anchorBounds.right;
        int anchorBottom = anchorBounds.bottom;

        float xAlignment;
        // Horizontal pivot: 0 when the menu lies right of the anchor, 1 when it lies left of it,
        // otherwise the overlap midpoint as a fraction of the menu width. Example: menu 100..400
        // and anchor 200..300 give a midpoint of 250, so the pivot is (250-100)/300 = 0.5.
        if (menuRect.left >= anchorRight) {
            xAlignment = 0.0f;
        } else if (menuRect.right <= anchorLeft) {
            xAlignment = 1.0f;
        } else if (menuRect.getWidth() == 0) {
            xAlignment = 0.0f;
        } else {
            int alignX = Math.max(anchorLeft, menuRect.left);
            int alignXRight = Math.min(anchorBounds.right, menuRect.right);
            // The midpoint uses integer division before the float divide, so it is truncated
            // toward zero.
            xAlignment = (float) ((alignXRight + alignX) / 2 - menuRect.left) / menuRect.getWidth();
        }

        float yAlignment;
        // The vertical pivot follows the same rule: 0 below the anchor, 1 above it, otherwise the
        // overlap midpoint over the menu height.
        if (menuRect.top >= anchorBottom) {
            yAlignment = 0.0f;
        } else if (menuRect.bottom <= anchorTop) {
            yAlignment = 1.0f;
        } else if (menuRect.getHeight() == 0) {
            yAlignment = 0.0f;
        } else {
            int alignY = Math.max(anchorTop, menuRect.top);
            int alignYBottom = Math.min(anchorBottom, menuRect.bottom);
            yAlignment = (float) ((alignYBottom + alignY) / 2 - menuRect.top) / menuRect.getHeight();
        }

        long alignment = MathHelpers.pivotOf(xAlignment, yAlignment);
        // The pivot is stored for readers of positionState; the returned origin does not depend on
        // it.
        this.positionState.setValue(new PivotOrigin(alignment));
        return menuOrigin;
    }
}
