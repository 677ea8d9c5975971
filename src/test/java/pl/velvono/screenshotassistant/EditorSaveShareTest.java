/*
 * Tests the editor's save, share and monetisation paths against FakeMediaStore, which is
 * registered under the "media" authority. save clicks the Save button and waits until the expected
 * number of rows exists, the last row is no longer pending and the success toast is showing. The
 * other helpers wait for the Save button to settle and map the crop window back to screenshot
 * pixels. The later tests combine remote config, the interstitial loader and the purchase
 * repository to check which of ad, offer or neither comes with a save.
 */
package pl.velvono.screenshotassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import com.canhub.cropper.CropOverlayView;
import com.google.android.libraries.ads.mobile.sdk.InterstitialAd;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import pl.velvono.screenshotassistant.billing.BillingPurchaseFragment;
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity;
import unnamed.BillingOutcome;
import unnamed.ConfigStorage;
import unnamed.EditMode;
import unnamed.InterstitialLoader;
import unnamed.PurchaseRepository;
import unnamed.Purchased;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorSaveShareTest extends AppTest {
    @Before
    public void mediaStore() {
        // Saves insert rows into this provider, and tests read them back by index in insertion
        // order.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    private static void save(ScreenshotActivity activity, int saves) {
        // paint_button is the Save button in this editor.
        activity.findViewById(R.id.paint_button).performClick();
        // saves is the total row count expected after this click, so calls count up: save(a, 1)
        // and then save(a, 2). It must be at least 1, or rows.get(-1) throws. is_pending 0 marks
        // the file write as finished.
        waitFor(() -> FakeMediaStore.rows.size() == saves && FakeMediaStore.rows.get(saves - 1).getAsInteger("is_pending") == 0
                && "Screenshot saved".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDrawnAndCroppedScreenshotIsSavedAsShown() {
        ScreenshotActivity activity = EditorTest.openEditor(EditorTest.white(200, 300));
        EditorTest.strokeAcrossTheMiddle(activity);
        activity.findViewById(R.id.confirm_button).performClick();
        // confirm_button toggles crop mode; the crop view has to be showing before setCropRect
        // means anything.
        waitFor(() -> activity.getViewModel().editMode.getValue() == EditMode.CROP && activity.getCropView().isShown());
        // The crop view's rect includes the padding on each side. So (padding + 50, padding + 60,
        // padding + 150, padding + 260) clamps to 50,60,150,260 in screenshot pixels, a 100 by 200
        // cut, which is what the saved file's size is checked against.
        int padding = activity.getCropPadding();
        activity.getCropView().setCropRect(new Rect(padding + 50, padding + 60, padding + 150, padding + 260));
        waitFor(() -> activity.getClampedCropRect().equals(new Rect(50, 60, 150, 260)));

        save(activity, 1);
        // A cropped save gets the "_cropped.png" suffix and goes under Pictures/Screenshots.
        assertTrue(FakeMediaStore.rows.get(0).getAsString("_display_name").endsWith("_cropped.png"));
        assertEquals("Pictures/Screenshots", FakeMediaStore.rows.get(0).getAsString("relative_path"));
        Bitmap saved = BitmapFactory.decodeFile(FakeMediaStore.file(0).getPath());
        assertEquals(100, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // The stroke runs at half height (y 150 of 300), inside the cut's rows 60 to 260, and
        // across x from 20% to 80%, so the cut's middle column (original x 100) still holds brush
        // pixels.
        assertTrue(EditorTest.hasBrushColour(saved));
    }

    @Test
    public void aSecondSaveOfTheSameNameGetsANumberedName() {
        ScreenshotActivity activity = EditorTest.openEditor(EditorTest.white(200, 300));
        save(activity, 1);
        save(activity, 2);
        String first = FakeMediaStore.rows.get(0).getAsString("_display_name");
        // The second name is the first with " (1)" put before the extension, so "a.png" becomes "a
        // (1).png"; this only holds if both saves produce the same base name.
        assertEquals(first.replace(".png", " (1).png"), FakeMediaStore.rows.get(1).getAsString("_display_name"));
    }

    /** Waits until the Save button has come to rest, shown or hidden. */
    private static void waitForSaveButton(ScreenshotActivity activity, boolean shown) {
        View button = activity.findViewById(R.id.paint_button);
        // Shown means visible and fully faded in at alpha 1; hidden means any visibility other
        // than VISIBLE.
        waitFor(() -> shown ? button.isShown() && button.getAlpha() == 1f : button.getVisibility() != View.VISIBLE);
        // Waiting for transient state to clear lets any running animation end, so the final
        // isShown check sees the settled state rather than a mid-animation one.
        waitFor(() -> !button.hasTransientState());
        assertEquals(shown, button.isShown());
    }

    @Test
    public void theSaveButtonShowsWhileTheImageDiffersFromTheLastSave() {
        ScreenshotActivity activity = EditorTest.openEditor(EditorTest.white(200, 300));
        EditorTest.strokeAcrossTheMiddle(activity);
        save(activity, 1);
        waitForSaveButton(activity, false);
        // After a save the button hides; undo makes the image differ from what was saved, so the
        // button returns.
        activity.findViewById(R.id.undo_button).performClick();
        waitForSaveButton(activity, true);

        save(activity, 2);
        waitForSaveButton(activity, false);
        EditorTest.strokeAcrossTheMiddle(activity);
        waitForSaveButton(activity, true);
        // Toggling crop on and off leaves the new stroke unsaved, so the button must stay shown.
        EditorTest.crop(activity, true);
        EditorTest.crop(activity, false);
        waitForSaveButton(activity, true);
    }

    @Test
    public void aSavedCropHidesTheSaveButtonUntilTheCropWindowMoves() {
        ScreenshotActivity activity = EditorTest.openEditor(EditorTest.white(200, 300));
        EditorTest.crop(activity, true);
        save(activity, 1);
        waitForSaveButton(activity, false);
        assertEquals(4, (int) activity.getViewModel().saveButtonVisibility.getValue());

        // The crop view's overlay is found inside it by type, since the test needs its crop window
        // rect.
        CropOverlayView overlay = EditorTest.find(activity.getCropView(), CropOverlayView.class);
        RectF window = overlay.getCropWindowRect();
        long t = SystemClock.uptimeMillis();
        // A press at the window's centre, dragged 20 px down over 20 ms, moves the crop window so
        // that it differs from the saved crop, and the Save button must come back.
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, window.centerX(), window.centerY(), 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, window.centerX(), window.centerY() + 20, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, window.centerX(), window.centerY() + 20, 0));
        waitForSaveButton(activity, true);
    }

    /** The part of the screenshot that lies under the crop window as it is shown. */
    private static Rect screenshotUnderTheCropWindow(ScreenshotActivity activity) {
        CropOverlayView overlay = EditorTest.find(activity.getCropView(), CropOverlayView.class);
        ImageView source = ((PhotoEditorView) activity.findViewById(R.id.photo_editor_view)).getSource();
        int[] overlayAt = new int[2];
        int[] sourceAt = new int[2];
        overlay.getLocationInWindow(overlayAt);
        source.getLocationInWindow(sourceAt);
        // The crop window is moved into the source view's content coordinates: the difference
        // between the two views' window positions, minus the source's padding.
        RectF window = new RectF(overlay.getCropWindowRect());
        window.offset(overlayAt[0] - sourceAt[0] - source.getPaddingLeft(), overlayAt[1] - sourceAt[1] - source.getPaddingTop());
        Matrix toScreenshot = new Matrix();
        // The inverted image matrix maps view pixels to bitmap pixels; if the image is drawn at
        // scale 2, a 100 px window maps to 50 screenshot pixels.
        source.getImageMatrix().invert(toScreenshot);
        toScreenshot.mapRect(window);
        Bitmap bitmap = activity.getViewModel().bitmap;
        // The result is rounded and clamped to the bitmap's bounds, the same range a crop cut can
        // take.
        return new Rect(Math.max(0, Math.round(window.left)), Math.max(0, Math.round(window.top)),
                Math.min(bitmap.getWidth(), Math.round(window.right)), Math.min(bitmap.getHeight(), Math.round(window.bottom)));
    }

    @Test
    public void theCropCutIsThePartOfTheScreenshotUnderTheWindowShown() {
        // A tall 360x640 screenshot and a wide 300x200 one check the mapping when the image fits
        // along different axes.
        for (Bitmap screenshot : new Bitmap[]{EditorTest.white(360, 640), EditorTest.white(300, 200)}) {
            ScreenshotActivity activity = EditorTest.openEditor(screenshot);
            EditorTest.crop(activity, true);
            Rect shown = screenshotUnderTheCropWindow(activity);
            Rect cut = activity.getClampedCropRect();
            String message = screenshot.getWidth() + "x" + screenshot.getHeight() + ": shown " + shown + ", cut " + cut;
            // A 2-pixel tolerance on each edge absorbs the rounding in both mappings.
            assertTrue(message, Math.abs(shown.left - cut.left) <= 2 && Math.abs(shown.top - cut.top) <= 2
                    && Math.abs(shown.right - cut.right) <= 2 && Math.abs(shown.bottom - cut.bottom) <= 2);
        }
    }

    @Test
    public void shareStartsAChooserWhoseImageStaysReadableAfterTheEditorFinishes() throws Exception {
        // An older file in cache/tmp is made first; later the test waits for it to be deleted,
        // while the newly shared image must stay readable.
        File tmp = new File(app.getCacheDir(), "tmp");
        File older = new File(tmp, "Image_1000.png");
        assertTrue(tmp.mkdirs() && older.createNewFile());
        ScreenshotActivity activity = EditorTest.openEditor(EditorTest.white(200, 300));
        EditorTest.strokeAcrossTheMiddle(activity);
        // color_tool_button starts the share in this editor.
        activity.findViewById(R.id.color_tool_button).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The image Uri is inside the chooser's wrapped EXTRA_INTENT, not in the chooser itself.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The expected pixels are computed while the editor is still alive.
        Bitmap prepared = EditorTest.prepared(activity);

        // In Robolectric, finish only marks the activity as finishing, so the lifecycle is driven
        // to destroy through the controller that openEditor kept.
        activity.finish();
        EditorTest.editor.pause().stop().destroy();
        waitFor(() -> !older.exists());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            // sameAs compares pixels, so the Uri must still resolve to the prepared image after
            // the editor is gone.
            assertTrue(BitmapFactory.decodeStream(in).sameAs(prepared));
        }
    }

    @Test
    public void withAdsAllowedASaveShowsTheCachedInterstitialOrTheOffer() throws Exception {
        // Enables the interstitial on save with a unit id; loadAd is a suspend call run to
        // completion, so an ad is cached before the editor opens.
        config("admob_interstitial_on_save_enabled", "true", "admob_interstitial_on_save_unit_id", "unit-1");
        InterstitialLoader loader = (InterstitialLoader) InterstitialLoader.HOLDER.get(app);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> loader.loadAd(continuation));
        ScreenshotActivity activity = EditorTest.openEditor(EditorTest.white(200, 300));
        save(activity, 1);
        assertEquals(1, InterstitialAd.shown.size());
        // One save shows the cached ad exactly once and records a positive lastAdOnSaveTime in
        // ConfigStorage.
        assertTrue(ConfigStorage.get(app).lastAdOnSaveTime > 0);

        RemoteConfigAndBillingTest.addCatalogue();
        // lastAdTime is zeroed in ConfigStorage before the offer half of the test.
        ConfigStorage.get(app).lastAdTime = 0;
        config("pro_version_offer_enabled", "true", "billing_purchase_products", RemoteConfigAndBillingTest.PRODUCTS);
        PurchaseRepository repository = (PurchaseRepository) PurchaseRepository.HOLDER.get(app);
        // Products are refreshed and awaited before the second editor opens, so the offer fragment
        // can be shown on its save.
        repository.refreshPurchasesAsync();
        waitFor(() -> !repository.getProducts().getValue().isEmpty());
        ScreenshotActivity second = EditorTest.openEditor(EditorTest.white(200, 300));
        second.findViewById(R.id.paint_button).performClick();
        // The offer appears as a BillingPurchaseFragment placed in the activity's content
        // container.
        waitFor(() -> second.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof BillingPurchaseFragment);
    }

    @Test
    public void afterTheOfferTheNextSaveInTheSameEditorShowsNone() {
        RemoteConfigAndBillingTest.addCatalogue();
        config("pro_version_offer_enabled", "true", "billing_purchase_products", RemoteConfigAndBillingTest.PRODUCTS);
        PurchaseRepository repository = (PurchaseRepository) PurchaseRepository.HOLDER.get(app);
        waitFor(() -> !repository.getProducts().getValue().isEmpty());
        ScreenshotActivity activity = EditorTest.openEditor(EditorTest.white(200, 300));
        activity.findViewById(R.id.paint_button).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof BillingPurchaseFragment);
        // Going back from the offer lets the save go ahead: one row and the success toast.
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> FakeMediaStore.rows.size() == 1 && "Screenshot saved".equals(ShadowToast.getTextOfLatestToast()));

        // A new stroke makes the image differ again, so the button can be clicked for a second
        // save; the offer must not come back in the same editor.
        EditorTest.strokeAcrossTheMiddle(activity);
        save(activity, 2);
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void withAPurchaseASaveShowsNeitherAdNorOffer() {
        RemoteConfigAndBillingTest.addCatalogue();
        config("admob_interstitial_on_save_enabled", "true", "admob_interstitial_on_save_unit_id", "unit-1",
                "pro_version_offer_enabled", "true", "billing_purchase_products", RemoteConfigAndBillingTest.PRODUCTS);
        PurchaseRepository repository = (PurchaseRepository) PurchaseRepository.HOLDER.get(app);
        // The purchase outcome is published only after subscriptions reach ProductsAvailable.
        waitFor(() -> repository.getSubscriptions().getValue() == unnamed.ProductsAvailable.INSTANCE);
        repository.publish(new BillingOutcome(Purchased.INSTANCE));
        ScreenshotActivity activity = EditorTest.openEditor(EditorTest.white(200, 300));
        save(activity, 1);
        assertTrue(InterstitialAd.shown.isEmpty());
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
        // With a purchase the save shows no ad and no offer, adsEnabled turns false, and the file
        // is still written.
        assertFalse(activity.getViewModel().adState.adsEnabled.getValue());
        assertNotNull(FakeMediaStore.rows.get(0));
    }
}
