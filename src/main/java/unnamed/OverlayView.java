/*
 * Shows its view whenever the pager is between pages and removes it once a page rests.
 */
package unnamed;

import android.view.View;

/** Catches clicks while the pages are moving. */
public final class OverlayView implements PageView {
    private final View view;

    public OverlayView(View view) {
        this.view = view;
    }

    @Override
    public void setup(TutorialConfig config) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // An offset of exactly 0 means a page is at rest; any fraction, while dragging or
        // settling, shows the view.
        if (view != null) view.setVisibility(offset == 0f ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageSelected(int position) {
    }
}
