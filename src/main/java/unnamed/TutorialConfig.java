/*
 * Maps pager positions to tutorial pages, mirroring the order when the context's layout direction
 * is right to left; the direction is read again on every call. With four pages right to left,
 * position 0 shows page 3 and the start page is 3.
 */
package unnamed;

import android.view.View;

public final class TutorialConfig {
    public final TutorialConfigBuilder builder;
    public final ListenerSet footer = new ListenerSet(new PageView[0]);

    public TutorialConfig(TutorialConfigBuilder builder) {
        this.builder = builder;
    }

    public boolean isReversed() {
        return builder.context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public int getStartPage() {
        return isReversed() ? builder.pages.size() - 1 : 0;
    }

    public int getEndPage() {
        return isReversed() ? 0 : builder.pages.size() - 1;
    }

    /** The page shown at a pager position: pages run from right to left in a right-to-left layout. */
    public TutorialPage pageAt(int position) {
        return builder.pages.get(isReversed() ? builder.pages.size() - 1 - position : position);
    }
}
