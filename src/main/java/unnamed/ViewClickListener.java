package unnamed;

import android.view.View;

import pl.velvono.screenshotassistant.ui.TutorialActivity;

/** The screen's side zones: 0 goes a page back, 1 a page on. */
public final class ViewClickListener implements View.OnClickListener {
    private final TutorialActivity activity;
    private final byte kind;

    public ViewClickListener(TutorialActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.pager.setCurrentItem(kind == 0 ? activity.getPreviousIndex() : activity.getNextIndex());
    }
}
