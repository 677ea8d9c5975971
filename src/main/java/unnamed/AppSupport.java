/*
 * Reads an image from a content Uri into a Bitmap. Any failure is reported and turned into null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public final class AppSupport {
    private AppSupport() {
    }

    /** The image at uri, or null when it can't be read or decoded. */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        // The stream is closed on every path; a null stream gives null without decoding.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Every exception is reported before null is returned.
            CrashReporter.recordException(e);
            return null;
        }
    }
}
