/*
 * Tutorial views implement this to receive the config through setup and then the pager's scroll
 * steps and page selections, as ListenerSet passes them on.
 */
package unnamed;

/** A view of the tutorial screen that follows the pager's pages. */
public interface PageView {
    void setup(TutorialConfig config);

    void onPageScrolled(int position, float offset, int offsetPixels);

    void onPageSelected(int position);
}
