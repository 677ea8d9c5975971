/*
 * Visible past the first page, or before it when reversed: with first page 0, page 0 hides it and
 * page 1 shows it, and the change fades when fades is set.
 */
package unnamed;

import android.view.View;

/** Shows once the pager has left its first page. */
public final class PlainNavButton extends NavButton {
    public PlainNavButton(View view) {
        super(view);
    }

    @Override
    public void onStateChanged(int state, int extra, int threshold) {
        applyValue(reversed ? state < extra : state > extra, fades);
    }
}
