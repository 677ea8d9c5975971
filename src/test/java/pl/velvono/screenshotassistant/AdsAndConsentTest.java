/*
 * Robolectric tests for the ad and consent rules: interstitial caching, a purchase turning ads
 * off, the ad interval, the first-show delay for the ad on save, consent-based ad requests and the
 * privacy-options toast. Suspend code is driven from Java through run, and state that settles
 * later is awaited with waitFor.
 */
package pl.velvono.screenshotassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.SavedStateHandle;

import com.google.android.libraries.ads.mobile.sdk.LoadAdError;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity;
import unnamed.AdControllerTask;
import unnamed.BillingOutcome;
import unnamed.CombinedTask;
import unnamed.FormError;
import unnamed.UserMessagingPlatform;
import unnamed.ConfigStorage;
import unnamed.ConsentController;
import unnamed.ConsentManager;
import unnamed.CrashReporter;
import unnamed.ErrorState;
import unnamed.IdleState;
import unnamed.InterstitialLoader;
import unnamed.ProductsAvailable;
import unnamed.PurchaseRepository;
import unnamed.Purchased;
import unnamed.ScreenshotViewModel;

public class AdsAndConsentTest extends AppTest {

    @Test
    public void preloadStopsAtTheManifestCheckAndLoadingBehindItCachesAnAd() throws Exception {
        config("admob_interstitial_on_save_enabled", "true", "admob_interstitial_on_save_unit_id", "unit-1");
        InterstitialLoader loader = (InterstitialLoader) InterstitialLoader.HOLDER.get(app);
        run((scope, continuation) -> new AdControllerTask(loader, null, (byte) 0).invoke(scope, continuation));
        assertTrue(CrashReporter.logs.contains("Application corrupted. Please reinstall the app."));
        assertTrue(loader.getCachedAds().isEmpty());

        run((scope, continuation) -> loader.loadAd(continuation));
        assertEquals(1, loader.getCachedAds().size());
        assertEquals(IdleState.INSTANCE, loader.getState().getValue());

        InterstitialAd_loadFails();
        run((scope, continuation) -> loader.loadAd(continuation));
        assertTrue(loader.getState().getValue() instanceof ErrorState);
        assertEquals(1, loader.getCachedAds().size());
    }

    @Test
    public void aPurchaseTurnsAdsOff() {
        ScreenshotViewModel viewModel = new ScreenshotViewModel(app, new SavedStateHandle());
        // Waiting for ads to be on first means the later wait sees a real change from on to off.
        waitFor(() -> viewModel.adState.adsEnabled.getValue());
        PurchaseRepository repository = (PurchaseRepository) PurchaseRepository.HOLDER.get(app);
        waitFor(() -> repository.getSubscriptions().getValue() == ProductsAvailable.INSTANCE);
        repository.publish(new BillingOutcome(Purchased.INSTANCE));
        waitFor(() -> !viewModel.adState.adsEnabled.getValue());
        assertTrue(viewModel.isPremium());
    }

    @Test
    public void adIntervalRefusesUntilItHasPassed() {
        // 3 minutes is 180,000 ms: a last ad 178 s ago is refused and one 182 s ago is allowed.
        // recordAdShown restarts the interval, so the next check refuses.
        config("ad_interval_minutes", "3");
        ScreenshotViewModel viewModel = new ScreenshotViewModel(app, new SavedStateHandle());
        ConfigStorage storage = ConfigStorage.get(app);
        storage.lastAdTime = System.currentTimeMillis() - 180_000L + 2000;
        assertFalse(viewModel.shouldShowAd());
        storage.lastAdTime = System.currentTimeMillis() - 180_000L - 2000;
        assertTrue(viewModel.shouldShowAd());
        viewModel.recordAdShown();
        assertFalse(viewModel.shouldShowAd());
    }

    @Test
    public void adOnSaveWaitsTheFirstShowDaysFromTheFirstLaunch() {
        // One day is 86,400,000 ms: a first launch one minute short of a day leaves adOnSaveFlag
        // off, and one minute past it turns the flag on.
        config("admob_interstitial_on_save_enabled", "true", "admob_interstitial_on_save_unit_id", "unit-1",
                "ad_on_save_first_show_days", "1");
        ConfigStorage storage = ConfigStorage.get(app);
        storage.saveBillingState(ProductsAvailable.INSTANCE);
        storage.prefs.edit().putLong("app_first_launch_time", System.currentTimeMillis() - 86_400_000L + 60_000).commit();
        assertFalse(savingFlagAfterStart());
        storage.prefs.edit().putLong("app_first_launch_time", System.currentTimeMillis() - 86_400_000L - 60_000).commit();
        assertTrue(savingFlagAfterStart());
    }

    @Test
    public void consentAllowsAdsForStatusOneAndRefusesAStaleTcString() throws Exception {
        ScreenshotActivity activity = Robolectric.buildActivity(ScreenshotActivity.class).setup().get();
        long now = System.currentTimeMillis();
        ConsentManager.answer(1, null);
        assertTrue(canRequestAds(activity));

        // Both strings were created 400 days ago and differ only in the last update, 366 days
        // versus 10, so the last-updated time is what makes a string stale.
        ConsentManager.answer(3, tcString(now - 400L * 86_400_000L, now - 366L * 86_400_000L));
        assertFalse(canRequestAds(activity));
        ConsentManager.answer(3, tcString(now - 400L * 86_400_000L, now - 10L * 86_400_000L));
        assertTrue(canRequestAds(activity));
    }

    @Test
    public void aPrivacyOptionsFormThatFailsIsToasted() throws Exception {
        ScreenshotActivity activity = Robolectric.buildActivity(ScreenshotActivity.class).setup().get();
        // Status 2 with a form error of code 3; the toast is expected to join the code and the
        // message.
        ConsentManager.answer(2, null);
        UserMessagingPlatform.formError = new FormError((byte) 3, "form unavailable");
        ConsentController controller = new ConsentController(app);
        BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getDefault(),
                kotlinx.coroutines.CoroutineStart.DEFAULT, new CombinedTask(controller, activity, null, (byte) 19));
        waitFor(() -> !UserMessagingPlatform.formsShown.isEmpty());
        assertEquals("The privacy options can't be shown: 3 - form unavailable", ShadowToast.getTextOfLatestToast());
    }

    private boolean canRequestAds(ScreenshotActivity activity) throws Exception {
        ConsentController controller = new ConsentController(app);
        run((scope, continuation) -> controller.refreshConsent(activity, true, null, continuation));
        waitFor(() -> true);
        return (Boolean) run((scope, continuation) -> controller.canRequestAds(activity, continuation));
    }

    private boolean savingFlagAfterStart() {
        // A new activity is built for each check, so its start reads the first-launch time just
        // written; adCheckStarted is awaited before adOnSaveFlag is read.
        ScreenshotActivity activity = Robolectric.buildActivity(ScreenshotActivity.class).setup().get();
        ScreenshotViewModel viewModel = activity.getViewModel();
        waitFor(() -> viewModel.adCheckStarted);
        waitFor(() -> true);
        return viewModel.adOnSaveFlag.getValue();
    }

    /**
     * Sets the load error on the SDK's InterstitialAd class; the test's next loadAd is expected to
     * end in ErrorState.
     */
    private static void InterstitialAd_loadFails() {
        com.google.android.libraries.ads.mobile.sdk.InterstitialAd.loadError = new LoadAdError(3, "No fill");
    }

    /** An IAB TCF consent string's core segment, with its version and its two times. */
    static String tcString(long createdMs, long lastUpdatedMs) {
        String bits = binary(2, 6) + binary(createdMs / 100, 36) + binary(lastUpdatedMs / 100, 36) + "00";
        byte[] bytes = new byte[bits.length() / 8];
        // Each 8-bit slice is parsed in base 2 and cast to byte, so "11111111" becomes -1.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(bits.substring(i * 8, i * 8 + 8), 2);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes) + ".rest";
    }

    /**
     * Left-pads with zeros to width, so binary(2, 6) is "000010". A value wider than width gives
     * repeat a negative count, which throws IllegalArgumentException.
     */
    private static String binary(long value, int width) {
        String bits = Long.toBinaryString(value);
        return "0".repeat(width - bits.length()) + bits;
    }

    /**
     * runBlocking runs the block on the calling thread and returns its result once it completes.
     */
    private static Object run(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Object>, Object> block)
            throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }
}
