/*
 * Drop-down list popup for a spinner. Showing it first sizes the list and computes its horizontal
 * offset from the spinner's padding, its width and the popup background. It then shows the popup
 * and moves the list's selection and check mark to the spinner's selected item. On the first show
 * it also attaches a global layout listener to the spinner's view tree and hands that listener to
 * the popup's dismiss listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public final class SpinnerPopupWindow extends PopupListBase implements SpinnerPopupContract {

    public final SpinnerView spinner;
    public SpinnerListAdapter spinnerAdapter;
    public CharSequence promptText;
    public final Rect tempPadding = new Rect();
    public int horizontalOffset;

    public SpinnerPopupWindow(SpinnerView spinner, Context context, AttributeSet attrs) {
        super(context, attrs, 2130969931, 0);
        this.spinner = spinner;
        this.anchorView = spinner;
        this.modal = true;
        this.popup.setFocusable(true);
        this.itemClickListener = new SpinnerItemClickListener(this, (byte) 0);
    }

    @Override
    public final CharSequence getPrompt() {
        return this.promptText;
    }

    @Override
    public final void setPrompt(CharSequence prompt) {
        this.promptText = prompt;
    }

    @Override
    public final void setDropDownOffset(int offset) {
        this.horizontalOffset = offset;
    }

    @Override
    public final void showWithSelection(int textDirection, int textAlignment) {
        PopupWindow popup = this.popup;
        // Read before show, so the layout listener is added only when the popup was hidden, not on
        // each call while it is open.
        boolean wasShowing = popup.isShowing();
        this.computeWidthAndOffset();
        popup.setInputMethodMode(2);
        this.show();
        PopupListView list = this.listView;
        list.setChoiceMode(1);
        list.setTextDirection(textDirection);
        list.setTextAlignment(textAlignment);
        SpinnerView spinner = this.spinner;
        int selected = spinner.getSelectedItemPosition();
        PopupListView current = this.listView;
        // The selection is applied only when show left the popup visible with a list, and the item
        // is also checked when the list has a choice mode.
        if(popup.isShowing() && current != null) {
            current.setListSelectionHidden(false);
            current.setSelection(selected);
            if(current.getChoiceMode() != 0) {
                current.setItemChecked(selected, true);
            }
        }

        // Keep the popup positioned while the spinner's layout changes.
        if(!wasShowing) {
            ViewTreeObserver observer = spinner.getViewTreeObserver();
            if(observer != null) {
                SpinnerLayoutListener layoutListener = new SpinnerLayoutListener(this, (byte) 1);
                observer.addOnGlobalLayoutListener(layoutListener);
                popup.setOnDismissListener(new PopupDismissListener(this, layoutListener));
            }
        }
    }

    @Override
    public final void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.spinnerAdapter = (SpinnerListAdapter) adapter;
    }

    public final void computeWidthAndOffset() {
        PopupWindow popup = this.popup;
        Drawable background = popup.getBackground();
        SpinnerView spinner = this.spinner;
        // The spinner's scratch rect receives the background padding; without a background it is
        // zeroed so the width limit below does not use stale values.
        Rect padding = spinner.tempRect;
        int backgroundOffset;
        if(background != null) {
            background.getPadding(padding);
            // Layout direction 1 is right-to-left, where the offset gains the right background
            // padding; otherwise it loses the left one.
            if(spinner.getLayoutDirection() == 1) {
                backgroundOffset = padding.right;
            } else {
                backgroundOffset = -padding.left;
            }
        } else {
            backgroundOffset = 0;
            padding.right = 0;
            padding.left = 0;
        }

        int paddingLeft = spinner.getPaddingLeft();
        int paddingRight = spinner.getPaddingRight();
        int width = spinner.getWidth();
        int requestedWidth = spinner.dropDownWidth;
        // -2 sizes to content, capped at the display width minus background padding and floored at
        // the spinner's inner width; e.g. content 500, display 400, background padding 8 and 8,
        // spinner width 300 with padding 16 and 16 gives min(500, 384) = 384, then max(384, 268) =
        // 384.
        if(requestedWidth == -2) {
            int contentWidth = spinner.measureContentWidth(this.spinnerAdapter, popup.getBackground());
            int maxWidth = spinner.getContext().getResources().getDisplayMetrics().widthPixels - padding.left - padding.right;
            this.setContentWidth(Math.max(contentWidth > maxWidth ? maxWidth : contentWidth, width - paddingLeft - paddingRight));
        } else if(requestedWidth == -1) {
            this.setContentWidth(width - paddingLeft - paddingRight);
        } else {
            this.setContentWidth(requestedWidth);
        }

        // Left-to-right example: spinner padding 16, offset 0 and background left padding 8 give
        // 16 + 0 - 8 = 8.
        this.dropDownHorizontalOffset = spinner.getLayoutDirection() == 1
                ? width - paddingRight - this.dropDownWidth - this.horizontalOffset + backgroundOffset
                : paddingLeft + this.horizontalOffset + backgroundOffset;
    }
}
