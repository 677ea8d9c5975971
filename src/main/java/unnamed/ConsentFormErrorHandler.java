package unnamed;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import pl.velvono.screenshotassistant.R;

/**
 * Logs and toasts the same code and message pair. The toast string resource takes it as its only
 * format argument.
 */
public final class ConsentFormErrorHandler implements ConsentFormCallback {
    public final Activity activity;

    public ConsentFormErrorHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFormError(FormError result) {
        // A null result shows nothing.
        if (result != null) {
            Object[] args = new Object[1];
            String desc = result.message;
            byte code = result.code;
            
            String msg = "Error when showing privacy options form: " + code + ", " + desc;
            Log.w("ConsentManager", msg);

            args[0] = code + " - " + desc;
            String toastText = activity.getString(R.string.privacy_options_error, (Object[]) args);
            
            Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
        }
    }
}
