/*
 * Fans pager events out to a list of PageView objects, in the order they were given and added. It
 * is itself a PageView, so setup reaches every member with the same config. notifySelected replays
 * a selection through the same path the pager uses, for a page shown without a pager event, and
 * scroll-state changes are dropped.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/** Hands the pager's page changes on to every page view. */
public final class ListenerSet implements ViewPager.OnPageChangeListener, PageView {
    private final ArrayList<PageView> views;

    public ListenerSet(PageView[] views) {
        // Copying into an ArrayList makes add and addAll work; the list that Arrays.asList returns
        // on its own is fixed-size.
        this.views = new ArrayList<>(Arrays.asList(views));
    }

    public void add(PageView view) {
        views.add(view);
    }

    public void addAll(Collection<PageView> all) {
        views.addAll(all);
    }

    @Override
    public void setup(TutorialConfig config) {
        for (PageView view : views) view.setup(config);
    }

    public void notifySelected(int position) {
        onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        for (PageView view : views) view.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        for (PageView view : views) view.onPageSelected(position);
    }

    /**
     * PageView has no method for scroll states, so they are not passed on.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
