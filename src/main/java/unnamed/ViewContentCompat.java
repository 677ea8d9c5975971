/*
 * Calls the platform receive-content API on a view, converting between ContentPayload and the
 * platform ContentInfo.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ViewContentCompat {

    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static ContentPayload performReceiveContent(View view, ContentPayload payload) {
        android.view.ContentInfo raw = payload.compat.toContentInfo();
        Objects.requireNonNull(raw);
        android.view.ContentInfo result = view.performReceiveContent(raw);

        if (result == null) {
            return null;
        }
        // A null result means the view consumed everything; if the same object comes back, the
        // original payload is returned instead of a new wrapper.
        return result == raw ? payload : new ContentPayload(new ContentInfoWrapper(result));
    }
}
