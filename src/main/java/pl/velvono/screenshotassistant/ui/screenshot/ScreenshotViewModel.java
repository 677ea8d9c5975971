/*
 * Keeps one screenshot editing session's state in an AndroidViewModel so it outlives configuration
 * changes; the bitmap is set once through initialize, and every other field is a plain setter and
 * getter with no checks.
 */
package pl.velvono.screenshotassistant.ui.screenshot;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

public final class ScreenshotViewModel extends AndroidViewModel {
    
    private boolean initialized;
    private Bitmap screenshot;
    /**
     * The only observable field; it holds no value until something posts to it.
     */
    private final MutableLiveData<Integer> progress = new MutableLiveData<>();
    private int position;
    private boolean busy;
    private boolean selecting;
    private Rect cropRect;
    private Uri imageUri;


    public ScreenshotViewModel(final Application app) {
        super(app);
    }

    /**
     * Check this before calling initialize, which throws on a second call.
     */
    public boolean isInitialized() { return initialized; }

    public Bitmap getScreenshot() {
        return this.screenshot;
    }

    public MutableLiveData<Integer> getProgress() {
        return progress;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setBusy(final boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return this.busy;
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    public boolean isSelecting() {
        return selecting;
    }

    public void setCropRect(Rect area) { cropRect = area; }
    public Rect getCropRect() { return cropRect; }

    public void setImageUri(Uri uri) { imageUri = uri; }
    public Uri getImageUri() { return imageUri; }

    /**
     * Only the first call stores the bitmap; a later call throws and leaves it unchanged. A null
     * bitmap still marks the model initialized.
     */
    public void initialize(Bitmap screenshot) throws IllegalStateException {

        if (initialized) {
            throw new IllegalStateException("Already initialized");
        }

        initialized = true;

        this.screenshot = screenshot;
    }
}
