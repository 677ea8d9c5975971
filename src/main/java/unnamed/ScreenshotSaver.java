/*
 * Coroutine body that saves a bitmap to MediaStore under Pictures/Screenshots. It optionally crops
 * the bitmap first and gives the file a derived "_cropped" name. The entry is inserted as pending,
 * renamed with a numbered suffix if insert fails, written, and then marked not pending. It returns
 * whether compression succeeded, and on success it sets a flag on the view model.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class ScreenshotSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Rect cropRect;
    public final ScreenshotViewModel viewModel;
    public final Bitmap bitmap;

    public ScreenshotSaver(final Rect cropRect, final ScreenshotViewModel viewModel, final Bitmap bitmap, final Continuation continuation) {
        super(2, continuation);
        this.cropRect = cropRect;
        this.viewModel = viewModel;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new ScreenshotSaver(this.cropRect, this.viewModel, this.bitmap, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Builds a new instance bound to the given continuation and runs it at once with Unit.
        return ((ScreenshotSaver)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        try {
            // Rethrows if the value handed to this step is a failure.
            ResultKt.throwOnFailure(o);
            Bitmap bitmap = this.bitmap;
            boolean compress = false;
            final Rect cropRect = this.cropRect;
            String displayName;
            if (cropRect != null) {
                final String fileName = viewModel.fileName;
                // The file name must contain a '.'. Otherwise indexOf is -1 and substring throws.
                final int indexOf = fileName.lastIndexOf('.');
                final String baseName = fileName.substring(0, indexOf);
                final String extension = fileName.substring(indexOf, fileName.length());
                final int cropCount = viewModel.cropCount;
                // "shot.png" with cropCount 0 gives "shot_cropped.png", and with cropCount 2 gives
                // "shot_cropped_2.png".
                if (cropCount == 0) {
                    displayName = baseName + "_cropped" + extension;
                }
                else {
                    displayName = new StringBuilder(baseName).append("_cropped_").append(cropCount).append(extension).toString();
                }
                // Each crop bumps the counter so the next crop gets a new name, and the last crop
                // rect is kept.
                ++viewModel.cropCount;
                viewModel.cropRect = cropRect;
                // The rect must fit inside the bitmap, or createBitmap throws.
                bitmap = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
            }
            else {
                displayName = viewModel.fileName;
            }
            final Context context = viewModel.getApplication();
            final ContentResolver contentResolver = context.getContentResolver();
            final Bitmap.CompressFormat outputFormat = viewModel.outputFormat;
            final String name = outputFormat.name();
            String mimeType = name;
            // JPEG and PNG get a MIME type. The WEBP formats get an empty string, so no mime_type
            // is set. Any other format is logged and the coroutine returns null without saving.
            switch (name) {
                default: {
                    CrashReporter.log(outputFormat.name());
                    return null;
                }
                case "WEBP": {
                    mimeType = "";
                    break;
                }
                case "WEBP_LOSSY": {
                    mimeType = "";
                    break;
                }
                case "WEBP_LOSSLESS": {
                    mimeType = "";
                    break;
                }
                case "JPEG": {
                    mimeType = "image/jpeg";
                    break;
                }
                case "PNG": {
                    mimeType = "image/png";
                    break;
                }
            }
            final ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", displayName);
            final StringBuilder relativePath = new StringBuilder();
            relativePath.append(Environment.DIRECTORY_PICTURES);
            relativePath.append("/");
            relativePath.append(Environment.DIRECTORY_SCREENSHOTS);
            contentValues.put("relative_path", relativePath.toString());
            if (mimeType.length() != 0) {
                contentValues.put("mime_type", mimeType);
            }
            // Keeps the new entry pending until the bytes are written.
            contentValues.put("is_pending", 1);
            final Uri contentUri = MediaStore.Images.Media.getContentUri("external_primary");
            Uri uri = contentResolver.insert(contentUri, contentValues);
            if (uri == null) {
                // The name is taken: retry with a numbered suffix
                final String substringBeforeLast = StringsKt.substringBeforeLast(displayName, ".", displayName);
                final String substringAfterLast = StringsKt.substringAfterLast(displayName, ".", "");
                for (int i = 1; i < 101; ++i) {
                    final StringBuilder numberedName = new StringBuilder(substringBeforeLast);
                    numberedName.append(" (");
                    numberedName.append(i);
                    numberedName.append(").");
                    numberedName.append(substringAfterLast);
                    contentValues.put("_display_name", numberedName.toString());
                    uri = contentResolver.insert(contentUri, contentValues);
                    if (uri != null) {
                        break;
                    }
                }
            }
            // If every insert failed, nothing is written and compress stays false.
            if (uri != null) {
                ParcelFileDescriptor openFileDescriptor = null;
                try {
                    // A FileNotFoundException is treated as having no descriptor.
                    openFileDescriptor = contentResolver.openFileDescriptor(uri, "w");
                }
                catch (final FileNotFoundException ex) {
                }
                if (openFileDescriptor != null) {
                    try {
                        final FileDescriptor fileDescriptor = openFileDescriptor.getFileDescriptor();
                        final FileOutputStream fileOutputStream = new FileOutputStream(fileDescriptor);
                        try {
                            // Writes at quality 100 and keeps compress's result as the return
                            // value.
                            compress = bitmap.compress(outputFormat, 100, fileOutputStream);
                            fileOutputStream.flush();
                        }
                        catch (final Throwable t) {
                            // Closes the stream while keeping t as the primary error, then
                            // rethrows t.
                            CloseableKt.closeFinally(fileOutputStream, t);
                            throw t;
                        }
                        // Syncs the descriptor to storage before the stream is closed.
                        fileDescriptor.sync();
                        fileOutputStream.close();
                    }
                    catch (final Throwable t) {
                        CloseableKt.closeFinally(openFileDescriptor, t);
                        throw t;
                    }
                    openFileDescriptor.close();
                }
                else {
                    compress = false;
                }
                // The pending flag is cleared whenever an entry was inserted, even if writing
                // failed.
                final ContentValues pendingDone = new ContentValues();
                pendingDone.put("is_pending", 0);
                contentResolver.update(uri, pendingDone, null, null);
            }
            // A full save sets hasPendingSave and a cropped save sets cropLocked, both only on
            // success.
            if (compress) {
                if (cropRect == null) {
                    viewModel.hasPendingSave = true;
                }
                else {
                    viewModel.cropLocked = true;
                }
            }
            return compress;
        }
        catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
