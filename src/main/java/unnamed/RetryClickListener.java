/*
 * Retry handler for the failure screen: it keeps only the activity it was built with, and each
 * click finishes that activity and then calls MainInteractionService's static requestScreenshot.
 */
package unnamed;

import android.view.View;

import pl.velvono.screenshotassistant.assist.MainInteractionService;
import pl.velvono.screenshotassistant.ui.ScreenshotFailedActivity;

/** Retry: closes the failure screen and asks the assistant for a new screenshot session. */
public final class RetryClickListener implements View.OnClickListener {
    private final ScreenshotFailedActivity activity;

    public RetryClickListener(ScreenshotFailedActivity activity, byte kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        MainInteractionService.requestScreenshot();
    }
}
