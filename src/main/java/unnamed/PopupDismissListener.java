/*
 * When the spinner popup is dismissed, removes the spinner's layout listener from its
 * ViewTreeObserver.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final SpinnerLayoutListener layoutListener;
    public final SpinnerPopupWindow popup;

    public PopupDismissListener(final SpinnerPopupWindow popup, final SpinnerLayoutListener layoutListener) {
        this.popup = popup;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onDismiss() {
        final ViewTreeObserver viewTreeObserver = this.popup.spinner.getViewTreeObserver();
        // getViewTreeObserver may return null here, and then there is nothing to remove.
        if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }
}
