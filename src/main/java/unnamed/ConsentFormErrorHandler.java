/*
 * Reports a failure of the privacy options form by logging a warning under the "ConsentManager"
 * tag and showing a short toast with the error code and message; a null result does nothing.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import pl.velvono.screenshotassistant.R;

public final class ConsentFormErrorHandler implements ConsentFormCallback {
    public final Activity activity;

    public ConsentFormErrorHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFormError(FormError result) {
        if (result != null) {
            String desc = result.message;
            byte code = result.code;
            
            String msg = "Error when showing privacy options form: " + code + ", " + desc;
            Log.w("ConsentManager", msg);

            // The code and message are joined as "code - message" and passed as the format
            // argument of the string resource.
            String toastText = activity.getString(R.string.privacy_options_error, code + " - " + desc);
            
            Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
        }
    }
}
