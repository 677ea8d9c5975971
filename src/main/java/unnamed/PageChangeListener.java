/*
 * On each page selection, enables the activity's back callback when isAtLimit() holds and disables
 * it otherwise; nothing else here changes it.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import pl.velvono.screenshotassistant.ui.TutorialActivity;

public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final TutorialActivity activity;

    public PageChangeListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.backCallback.setEnabled(activity.isAtLimit());
    }
}
