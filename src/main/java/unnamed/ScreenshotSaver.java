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
    public final ScreenshotViewModel saveRequest;
    public final Bitmap bitmap;

    public ScreenshotSaver(final Rect cropRect, final ScreenshotViewModel saveRequest, final Bitmap bitmap, final Continuation continuation) {
        super(2, continuation);
        this.cropRect = cropRect;
        this.saveRequest = saveRequest;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        final ScreenshotViewModel saveRequest = this.saveRequest;
        final Bitmap bitmap = this.bitmap;
        return new ScreenshotSaver(this.cropRect, saveRequest, bitmap, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ScreenshotSaver)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        try {
            ResultKt.throwOnFailure(o);
            Bitmap bitmap = this.bitmap;
            boolean compress = false;
            final Rect cropRect = this.cropRect;
            final ScreenshotViewModel saveRequest = this.saveRequest;
            String s;
            if (cropRect != null) {
                final String fileName = saveRequest.fileName;
                final int indexOf = fileName.lastIndexOf('.');
                final String substring = fileName.substring(0, indexOf);
                final String substring2 = fileName.substring(indexOf, fileName.length());
                final int selectedIndex = saveRequest.selectedIndex;
                if (selectedIndex == 0) {
                    s = substring + "_cropped" + substring2;
                }
                else {
                    s = new StringBuilder(substring).append("_cropped_").append(selectedIndex).append(substring2).toString();
                }
                ++saveRequest.selectedIndex;
                saveRequest.cropRect = cropRect;
                bitmap = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
            }
            else {
                s = saveRequest.fileName;
            }
            final Context context = saveRequest.application;
            final ContentResolver contentResolver = context.getContentResolver();
            final Bitmap.CompressFormat outputFormat = saveRequest.outputFormat;
            final String name = outputFormat.name();
            String s3 = name;
            switch (name) {
                default: {
                    CrashReporter.log(outputFormat.name());
                    return null;
                }
                case "WEBP": {
                    s3 = "";
                    break;
                }
                case "WEBP_LOSSY": {
                    s3 = "";
                    break;
                }
                case "WEBP_LOSSLESS": {
                    s3 = "";
                    break;
                }
                case "JPEG": {
                    s3 = "image/jpeg";
                    break;
                }
                case "PNG": {
                    s3 = "image/png";
                    break;
                }
            }
            contentResolver.getClass();
            final ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", s);
            final StringBuilder sb2 = new StringBuilder();
            final String directory_PICTURES = Environment.DIRECTORY_PICTURES;
            sb2.append(directory_PICTURES);
            sb2.append("/");
            final String directory_SCREENSHOTS = Environment.DIRECTORY_SCREENSHOTS;
            sb2.append(directory_SCREENSHOTS);
            contentValues.put("relative_path", sb2.toString());
            if (s3.length() != 0) {
                contentValues.put("mime_type", s3);
            }
            contentValues.put("is_pending", Integer.valueOf(1));
            final Uri contentUri = MediaStore.Images.Media.getContentUri("external_primary");
            Uri uri = contentResolver.insert(contentUri, contentValues);
            if (uri == null) {
                // The name is taken: retry with a numbered suffix
                final String substringBeforeLast = StringsKt.substringBeforeLast(s, ".", s);
                final String substringAfterLast = StringsKt.substringAfterLast(s, ".", "");
                for (int i = 1; i < 101; ++i) {
                    final StringBuilder sb3 = new StringBuilder(substringBeforeLast);
                    sb3.append(" (");
                    sb3.append(i);
                    sb3.append(").");
                    sb3.append(substringAfterLast);
                    contentValues.put("_display_name", sb3.toString());
                    uri = contentResolver.insert(contentUri, contentValues);
                    if (uri != null) {
                        break;
                    }
                }
            }
            if (uri != null) {
                bitmap.getClass();
                final ContentResolver contentResolver2 = context.getContentResolver();
                ParcelFileDescriptor openFileDescriptor = null;
                try {
                    openFileDescriptor = contentResolver2.openFileDescriptor(uri, "w");
                }
                catch (final FileNotFoundException ex) {
                }
                if (openFileDescriptor != null) {
                    try {
                        final FileDescriptor fileDescriptor = openFileDescriptor.getFileDescriptor();
                        final FileOutputStream fileOutputStream = new FileOutputStream(fileDescriptor);
                        try {
                            compress = bitmap.compress(outputFormat, 100, fileOutputStream);
                            fileOutputStream.flush();
                        }
                        catch (final Throwable t) {
                            CloseableKt.closeFinally(fileOutputStream, t);
                            throw t;
                        }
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
                final ContentValues contentValues2 = new ContentValues();
                contentValues2.put("is_pending", Integer.valueOf(0));
                contentResolver2.update(uri, contentValues2, (String)null, (String[])null);
            }
            if (compress) {
                if (cropRect == null) {
                    saveRequest.hasPendingSave = true;
                }
                else {
                    saveRequest.cropLocked = true;
                }
            }
            return compress;
        }
        catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
