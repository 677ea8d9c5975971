/*
 * Sends Back on the tutorial pager to the previous page.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import pl.velvono.screenshotassistant.ui.TutorialActivity;

/** Back goes a page back; on the first page it is off and Back closes the screen. */
public final class BackCallback extends OnBackPressedCallback {
    private final TutorialActivity activity;

    public BackCallback(TutorialActivity activity, byte kind) {
        // Starts disabled, so Back closes the screen until the activity enables this callback.
        super(false);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // getPreviousIndex chooses the page; no bounds check is made here.
        activity.pager.setCurrentItem(activity.getPreviousIndex());
    }
}
