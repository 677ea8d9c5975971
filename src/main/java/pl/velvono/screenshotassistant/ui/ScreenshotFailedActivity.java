/*
 * Shows the failed-screenshot layout and wires its retry button to a RetryClickListener bound to
 * this activity.
 */
package pl.velvono.screenshotassistant.ui;

import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import pl.velvono.screenshotassistant.R;
import unnamed.RetryClickListener;

public final class ScreenshotFailedActivity extends FragmentActivity {
    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot_failed);
        Button button = (Button) findViewById(R.id.retry_button);
        // The layout must contain retry_button; without it, findViewById yields null and this call
        // throws.
        button.setOnClickListener(new RetryClickListener(this, (byte) 2));
    }
}
