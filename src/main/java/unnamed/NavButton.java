/*
 * Base for bottom-bar buttons whose visibility depends on the pager position. setup copies
 * reversed and the start and end pages from the config. Each selected page then calls
 * onStateChanged with the position, the first page and the last page, and subclasses decide
 * visibility through applyValue. Scroll steps are ignored.
 */
package unnamed;

import android.view.View;

/** A bottom-bar button that shows or hides itself by the page. */
public abstract class NavButton implements PageView {
    public final View view;
    public boolean reversed;
    /** Whether a change of visibility fades in. */
    public boolean fades = true;
    public int firstPage;
    public int lastPage;

    public NavButton(View view) {
        this.view = view;
    }

    @Override
    public void setup(TutorialConfig config) {
        reversed = config.isReversed();
        firstPage = config.getStartPage();
        lastPage = config.getEndPage();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        onStateChanged(position, firstPage, lastPage);
    }

    public abstract void onStateChanged(int state, int extra, int threshold);

    public final void applyValue(boolean visible, boolean animate) {
        // Without a view nothing happens, so subclasses may call applyValue unconditionally.
        if (view == null) return;
        boolean wasVisible = view.getVisibility() == View.VISIBLE;
        // INVISIBLE keeps the button's space in the bar while it is hidden.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // Only a hidden-to-visible change fades, over 150 ms; hiding is immediate, and a button
        // that is already visible does not fade again.
        if (animate && visible && !wasVisible) {
            // Alpha is set to 0 first so the fade starts from transparent, not from whatever alpha
            // the view had.
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(150);
        }
    }
}
