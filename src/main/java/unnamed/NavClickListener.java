/*
 * Routes bottom-bar clicks in the tutorial by kind: 1 moves the pager to the previous index and 2
 * to the next, both as computed by the activity. Every other kind finishes the activity.
 */
package unnamed;

import android.view.View;

import pl.velvono.screenshotassistant.ui.TutorialActivity;

/** The bottom bar's clicks: 0 skip, 1 previous, 2 next, 3 done. */
public final class NavClickListener implements View.OnClickListener {
    private final TutorialActivity activity;
    private final byte kind;

    public NavClickListener(TutorialActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kinds 0 and 3 both reach default, and any unknown kind also finishes.
        switch (kind) {
            case 1:
                activity.pager.setCurrentItem(activity.getPreviousIndex());
                break;
            case 2:
                activity.pager.setCurrentItem(activity.getNextIndex());
                break;
            default:
                activity.finish();
        }
    }
}
