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
import android.graphics.Rect;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import com.google.android.libraries.ads.mobile.sdk.InterstitialAd;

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
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    private static void save(ScreenshotActivity activity, int saves) {
        activity.findViewById(R.id.paint_button).performClick();
        waitFor(() -> FakeMediaStore.rows.size() == saves && FakeMediaStore.rows.get(saves - 1).getAsInteger("is_pending") == 0
                && "Screenshot saved".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDrawnAndCroppedScreenshotIsSavedAsShown() {
        ScreenshotActivity activity = EditorTest.openEditor(EditorTest.white(200, 300));
        EditorTest.strokeAcrossTheMiddle(activity);
        activity.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> activity.getViewModel().editMode.getValue() == EditMode.CROP && activity.getCropView().isShown());
        int padding = activity.getCropPadding();
        activity.getCropView().setCropRect(new Rect(padding + 50, padding + 60, padding + 150, padding + 260));
        waitFor(() -> activity.getClampedCropRect().equals(new Rect(50, 60, 150, 260)));

        save(activity, 1);
        assertTrue(FakeMediaStore.rows.get(0).getAsString("_display_name").endsWith("_cropped.png"));
        assertEquals("Pictures/Screenshots", FakeMediaStore.rows.get(0).getAsString("relative_path"));
        Bitmap saved = BitmapFactory.decodeFile(FakeMediaStore.file(0).getPath());
        assertEquals(100, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertTrue(EditorTest.hasBrushColour(saved));
    }

    @Test
    public void aSecondSaveOfTheSameNameGetsANumberedName() {
        ScreenshotActivity activity = EditorTest.openEditor(EditorTest.white(200, 300));
        save(activity, 1);
        save(activity, 2);
        String first = FakeMediaStore.rows.get(0).getAsString("_display_name");
        assertEquals(first.replace(".png", " (1).png"), FakeMediaStore.rows.get(1).getAsString("_display_name"));
    }

    @Test
    public void shareStartsAChooserWhoseImageReadsBackAndFinishingRemovesTheTempFile() throws Exception {
        ScreenshotActivity activity = EditorTest.openEditor(EditorTest.white(200, 300));
        EditorTest.strokeAcrossTheMiddle(activity);
        activity.findViewById(R.id.color_tool_button).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap shared;
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            shared = BitmapFactory.decodeStream(in);
        }
        Bitmap prepared = EditorTest.prepared(activity);
        assertTrue(shared.sameAs(prepared));

        File tmp = new File(app.getCacheDir(), "tmp");
        assertEquals(1, tmp.list().length);
        activity.finish();
        EditorTest.editor.pause().stop().destroy();
        waitFor(() -> tmp.list().length == 0);
    }

    @Test
    public void withAdsAllowedASaveShowsTheCachedInterstitialOrTheOffer() throws Exception {
        config("admob_interstitial_on_save_enabled", "true", "admob_interstitial_on_save_unit_id", "unit-1");
        InterstitialLoader loader = (InterstitialLoader) InterstitialLoader.HOLDER.get(app);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> loader.loadAd(continuation));
        ScreenshotActivity activity = EditorTest.openEditor(EditorTest.white(200, 300));
        save(activity, 1);
        assertEquals(1, InterstitialAd.shown.size());
        assertTrue(ConfigStorage.get(app).lastAdOnSaveTime > 0);

        RemoteConfigAndBillingTest.addCatalogue();
        ConfigStorage.get(app).lastAdTime = 0;
        config("pro_version_offer_enabled", "true", "billing_purchase_products", RemoteConfigAndBillingTest.PRODUCTS);
        PurchaseRepository repository = (PurchaseRepository) PurchaseRepository.HOLDER.get(app);
        repository.refreshPurchasesAsync();
        waitFor(() -> !repository.getProducts().getValue().isEmpty());
        ScreenshotActivity second = EditorTest.openEditor(EditorTest.white(200, 300));
        second.findViewById(R.id.paint_button).performClick();
        waitFor(() -> second.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof BillingPurchaseFragment);
    }

    @Test
    public void withAPurchaseASaveShowsNeitherAdNorOffer() {
        RemoteConfigAndBillingTest.addCatalogue();
        config("admob_interstitial_on_save_enabled", "true", "admob_interstitial_on_save_unit_id", "unit-1",
                "pro_version_offer_enabled", "true", "billing_purchase_products", RemoteConfigAndBillingTest.PRODUCTS);
        PurchaseRepository repository = (PurchaseRepository) PurchaseRepository.HOLDER.get(app);
        waitFor(() -> repository.getSubscriptions().getValue() == unnamed.ProductsAvailable.INSTANCE);
        repository.publish(new BillingOutcome(Purchased.INSTANCE));
        ScreenshotActivity activity = EditorTest.openEditor(EditorTest.white(200, 300));
        save(activity, 1);
        assertTrue(InterstitialAd.shown.isEmpty());
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertFalse(activity.getViewModel().adState.adsEnabled.getValue());
        assertNotNull(FakeMediaStore.rows.get(0));
    }
}
