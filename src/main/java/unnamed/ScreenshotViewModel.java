/*
 * View model for one screenshot editing screen. The constructor chooses the image source: a stream
 * Uri in the saved state wins over the bitmap held in a static field of the screenshot activity.
 * Each outcome sets bitmap and moves screenshotState from loading to a loaded or an error state.
 * Editing state such as mode, tool settings and save button visibility lives in state flows that
 * the mode and crop methods update. The ad methods combine remote config values, stored ad
 * timestamps and purchase state to decide whether an ad may show.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity;

public final class ScreenshotViewModel extends AndroidViewModel {

    /**
     * Combines adReadyFlag with the purchase and subscription flows through AdStateCombiner;
     * adState wraps the result as an eagerly started StateFlow.
     */
    public final Flow combinedFlow;
    public final AdState adState;
    public final Bitmap.CompressFormat outputFormat;
    public final ConfigStorage preferenceStore;
    public final InterstitialLoader interstitialLoader;
    public final RemoteConfigManager remoteConfig;
    public final String fileName;
    public final Bitmap bitmap;
    public final MutableStateFlow<EditMode> editMode;
    public final MutableStateFlow<ToolSettings> toolSettingsState;
    public final MutableStateFlow<Boolean> adOnSaveFlag;
    public final StateFlow<Boolean> adOnSaveState;
    public final MutableStateFlow<Integer> saveButtonVisibility;
    public final MutableStateFlow<Boolean> adReadyFlag;
    public final StateFlow screenshotState;
    public final MutableStateFlow<Boolean> keepInRecents = StateFlowKt.MutableStateFlow(false);
    public boolean isExcludedFromRecents;
    public boolean hasSaved;
    public boolean hasShared;
    public Uri savedUri;
    public boolean adCheckStarted;
    public EditMode currentMode;
    public Uri shareUri;
    public boolean cropLocked;
    public boolean hasCropBounds;
    public boolean hasPendingSave;
    public boolean isLoading;
    public boolean firstLaunch;
    public Rect cropRect;
    public int cropCount;

    public ScreenshotViewModel(Application application, SavedStateHandle handle) {
        super(application);
        // Starts as loading, and each constructor path that does not throw replaces it with
        // exactly one final state.
        MutableStateFlow state = StateFlowKt.MutableStateFlow(LoadingScreenshotState.INSTANCE);
        this.screenshotState = FlowKt.asStateFlow(state);
        this.preferenceStore = (ConfigStorage) ConfigStorage.HOLDER.get(getApplication());
        this.remoteConfig = (RemoteConfigManager) RemoteConfigManager.HOLDER.get(application);
        this.saveButtonVisibility = StateFlowKt.MutableStateFlow(View.VISIBLE);
        this.editMode = StateFlowKt.MutableStateFlow(EditMode.PAINT);
        ConfigStorage storage = this.preferenceStore;
        ToolStyle style = ToolStyle.BY_KEY.get(storage.toolStyleKey);
        // Tool settings start from the values stored in preferences, with the style looked up by
        // its stored key.
        this.toolSettingsState = StateFlowKt.MutableStateFlow(new ToolSettings(style, storage.toolColor, storage.toolSize, storage.toolOpacity));
        this.currentMode = this.editMode.getValue();
        this.outputFormat = Bitmap.CompressFormat.PNG;
        this.firstLaunch = true;
        this.interstitialLoader = (InterstitialLoader) InterstitialLoader.HOLDER.get(application);
        this.adOnSaveFlag = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.adOnSaveState = FlowKt.asStateFlow(this.adOnSaveFlag);
        this.adReadyFlag = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        SingletonHolder purchaseHolder = PurchaseRepository.HOLDER;
        StateFlow purchases = ((PurchaseRepository) purchaseHolder.get(getApplication())).getPurchases();
        StateFlow subscriptions = ((PurchaseRepository) purchaseHolder.get(getApplication())).getSubscriptions();
        AdStateCombiner combiner = new AdStateCombiner(this, null);
        this.combinedFlow = FlowKt.combine(this.adReadyFlag, purchases, subscriptions, combiner);
        // Collected eagerly in the view model scope from construction on, and holds false until
        // the combiner emits.
        this.adState = new AdState(FlowKt.stateIn(this.combinedFlow, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), Boolean.FALSE), subscriptions, combiner);

        String name = handle.get("filename");
        if (name == null) {
            name = FileNames.defaultName("Image");
        }
        // The stored name is trimmed, but the loaded state below receives the untrimmed name; e.g.
        // " shot " stores "shot", while a name of only spaces fails the blank check and throws
        // IllegalArgumentException.
        this.fileName = StringsKt.trim(name).toString();
        if (StringsKt.isBlank(name)) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        CrashReporter.log("Reading Activity.sScreenshot");
        Bitmap screenshot = ScreenshotActivity.screenshotBitmap;

        // An image shared into the app takes precedence over the captured screenshot.
        if (handle.contains("android.intent.extra.STREAM")) {
            Uri uri = handle.get("android.intent.extra.STREAM");
            // A null or empty Uri is reported as invalid, which is a separate state from a Uri
            // that fails to decode.
            if (uri != null && !uri.equals(Uri.EMPTY)) {
                Bitmap decoded = AppSupport.loadBitmap(application, uri);
                if (decoded != null) {
                    this.bitmap = decoded;
                    state.setValue(new LoadedScreenshotState(decoded, name));
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplication().getApplicationContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("screen_name", "ScreenshotScreenFromUri");
                    analytics.logEvent("screen_view", bundle);
                    return;
                }

                // bitmap is final, so each failing path assigns a 1x1 bitmap to keep it set.
                this.bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                state.setValue(UndecodableScreenshotState.INSTANCE);
                return;
            }

            this.bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            state.setValue(InvalidUriScreenshotState.INSTANCE);
            return;
        }

        // With no stream and no captured bitmap, the state becomes missing and an exception is
        // recorded rather than thrown.
        if (screenshot == null) {
            this.bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            state.setValue(MissingScreenshotState.INSTANCE);
            CrashReporter.recordException(new IllegalStateException("Null bitmap"));
            return;
        }

        this.bitmap = screenshot;
        state.setValue(new LoadedScreenshotState(screenshot, name));
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplication().getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "ScreenshotScreen");
        analytics.logEvent("screen_view", bundle);
    }

    @Override
    public final void onCleared() {
        // Releases the stored file for this name in every state except missing, including the
        // invalid and undecodable ones.
        if (!(this.screenshotState.getValue() instanceof MissingScreenshotState)) {
            StorageHelper.release(getApplication(), this.fileName);
        }
    }

    // Returns VISIBLE or GONE for the ad info view.
    public final int computeAdVisibility() {
        // All four conditions must hold: the remote flag, a visible save button, an ad due on
        // save, and at least one cached ad.
        if (this.remoteConfig.getBoolean("show_ad_info")
                && this.saveButtonVisibility.getValue() == View.VISIBLE
                && this.adOnSaveState.getValue()
                && !this.interstitialLoader.getCachedAds().isEmpty()) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    public final boolean shouldShowAd() {
        ConfigStorage storage = this.preferenceStore;
        int intervalMinutes = this.remoteConfig.getInt("ad_interval_minutes");
        long intervalMillis = TimeUnit.MINUTES.toMillis(intervalMinutes);
        // An ad is due when the last one is older than the remote interval; e.g. 3 minutes becomes
        // 180000 ms, so a last ad 200000 ms ago qualifies and one 100000 ms ago does not. An
        // interval of 0 accepts any earlier timestamp.
        return storage.lastAdTime < System.currentTimeMillis() - intervalMillis;
    }

    public final void recordAdShown() {
        // One timestamp goes to both the general and the on-save fields, in memory and in
        // preferences; apply writes preferences asynchronously.
        long now = System.currentTimeMillis();
        ConfigStorage storage = this.preferenceStore;
        storage.lastAdTime = now;
        SharedPreferences preferences = storage.prefs;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("last_ad_time", now);
        editor.apply();
        storage.lastAdOnSaveTime = now;
        SharedPreferences.Editor saveEditor = preferences.edit();
        saveEditor.putLong("last_ad_on_save_time", now);
        saveEditor.apply();
        this.adOnSaveFlag.setValue(Boolean.FALSE);
    }

    public final void resetModes() {
        // Uses INVISIBLE rather than GONE while a save is pending, so the button keeps its layout
        // space.
        this.saveButtonVisibility.setValue(this.hasPendingSave ? View.INVISIBLE : View.VISIBLE);
        this.editMode.setValue(EditMode.PAINT);
    }

    public final void updateCropMode(Rect rect) {
        // Acts as a toggle: from PAINT it enters CROP, and from any other mode it returns to PAINT
        // through resetModes.
        if (this.editMode.getValue() == EditMode.PAINT) {
            // The button hides only when the rect equals the saved cropRect and cropLocked is set;
            // a null cropRect never matches.
            this.saveButtonVisibility.setValue(rect.equals(this.cropRect) && this.cropLocked ? View.INVISIBLE : View.VISIBLE);
            this.editMode.setValue(EditMode.CROP);
            return;
        }

        this.resetModes();
    }

    /** A crop rect moved in crop mode: the save button shows again unless this crop is the one saved. */
    public final void updateCropRect(Rect rect) {
        // Marks that crop bounds exist, then applies the same save-button rule as updateCropMode.
        this.hasCropBounds = true;
        this.saveButtonVisibility.setValue(rect.equals(this.cropRect) && this.cropLocked ? View.INVISIBLE : View.VISIBLE);
    }

    /** Whether a purchase has removed the ads. */
    public final boolean isPremium() {
        // Compared by identity with the Purchased instance, so any other subscription state counts
        // as not premium.
        return ((PurchaseRepository) PurchaseRepository.HOLDER.get(getApplication())).getSubscriptions().getValue() == Purchased.INSTANCE;
    }
}
