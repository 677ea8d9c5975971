package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity;

public final class ScreenshotViewModel extends BaseViewModel {

    public final CombinedFlow combinedFlow;
    public final Bitmap.CompressFormat outputFormat;
    public final ConfigStorage preferenceStore;
    public final InterstitialLoader sessionStore;
    public final RemoteConfigManager adConfig;
    public final String fileName;
    public final Bitmap bitmap;
    public final ValueStateFlow editMode;
    public final ValueStateFlow cropState;
    public final ValueStateFlow savingFlag;
    public final ReadOnlyValueFlow savingState;
    public final ValueStateFlow adVisibility;
    public final ValueStateFlow adReadyFlag;
    public final ReadOnlyValueFlow screenshotState;
    public EditMode currentMode;
    public Uri shareUri;
    public boolean cropLocked;
    public boolean hasCropBounds;
    public boolean hasPendingSave;
    public boolean isLoading;
    public boolean firstLaunch;
    public Rect cropRect;
    public int selectedIndex;

    public ScreenshotViewModel(Application application, StateHandle handle) {
        super(application);
        ValueStateFlow state = CoreUtils.newStateFlow(LoadingScreenshotState.INSTANCE);
        this.screenshotState = StateFlowUtils.asReadOnly(state);
        SingletonHolder storageHolder = ConfigStorage.HOLDER;
        this.preferenceStore = (ConfigStorage) storageHolder.get(this.application);
        this.adConfig = (RemoteConfigManager) RemoteConfigManager.HOLDER.get(application);
        this.adVisibility = CoreUtils.newStateFlow(0);
        this.editMode = CoreUtils.newStateFlow(EditMode.PAINT);
        ConfigStorage storage = (ConfigStorage) storageHolder.get(this.application);
        ToolStyle style = (ToolStyle) ToolStyle.BY_KEY.get(storage.toolStyleKey);
        this.cropState = CoreUtils.newStateFlow(new ToolSettings(style, storage.toolColor, storage.toolSize, storage.toolOpacity));
        this.currentMode = (EditMode) this.editMode.getValue();
        this.outputFormat = Bitmap.CompressFormat.PNG;
        this.firstLaunch = true;
        this.sessionStore = (InterstitialLoader) InterstitialLoader.HOLDER.get(application);
        Boolean initial = Boolean.FALSE;
        this.savingFlag = CoreUtils.newStateFlow(initial);
        this.savingState = StateFlowUtils.asReadOnly(this.savingFlag);
        this.adReadyFlag = CoreUtils.newStateFlow(initial);
        SingletonHolder purchaseHolder = PurchaseRepositoryProvider.HOLDER;
        ReadOnlyValueFlow purchases = ((PurchaseRepository) purchaseHolder.get(this.application)).purchasesState;
        ReadOnlyValueFlow subscriptions = ((PurchaseRepository) purchaseHolder.get(this.application)).subscriptionState;
        AdStateCombiner combiner = new AdStateCombiner(this, null);
        FlowSource[] sources = {this.adReadyFlag, purchases, subscriptions};
        this.combinedFlow = new CombinedFlow(sources, combiner, (byte) 5);

        String name = (String) handle.get("filename");
        if (name == null) {
            name = FileNames.defaultName("Image");
        }
        this.fileName = TextHelpers.trim(name).toString();
        if (TextHelpers.isBlank(name)) {
            ErrorReporter.fail("Failed requirement.");
            throw null;
        }

        ReporterCore core = CrashReporter.INSTANCE.core;
        long elapsed = System.currentTimeMillis() - core.startTime;
        ((TaskQueue) core.backgroundWorker.queue).submit(new LogTask(core, elapsed, "Reading Activity.sScreenshot"));
        AdManager adManager = ScreenshotActivity.adManager;
        Bitmap screenshot = ScreenshotActivity.screenshotBitmap;
        StateStore store = handle.store;

        // An image shared into the app takes precedence over the captured screenshot.
        if (((LinkedHashMap) store.values).containsKey("android.intent.extra.STREAM")) {
            Uri uri = (Uri) handle.get("android.intent.extra.STREAM");
            if (uri != null && !uri.equals(Uri.EMPTY)) {
                Bitmap decoded = AppSupport.loadBitmap(application, uri);
                if (decoded != null) {
                    this.bitmap = decoded;
                    state.updateState(null, new LoadedScreenshotState(decoded, name));
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.application.getApplicationContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("screen_name", "ScreenshotScreenFromUri");
                    analytics.logEvent("screen_view", bundle);
                    return;
                }

                Bitmap placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                this.bitmap = placeholder;
                state.updateState(null, UndecodableScreenshotState.INSTANCE);
                return;
            }

            Bitmap placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            this.bitmap = placeholder;
            state.updateState(null, InvalidUriScreenshotState.INSTANCE);
            return;
        }

        if (screenshot == null) {
            Bitmap placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            this.bitmap = placeholder;
            state.updateState(null, MissingScreenshotState.INSTANCE);
            CrashReporter.recordException(new IllegalStateException("Null bitmap"));
            return;
        }

        this.bitmap = screenshot;
        state.updateState(null, new LoadedScreenshotState(screenshot, name));
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.application.getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "ScreenshotScreen");
        analytics.logEvent("screen_view", bundle);
    }

    @Override
    public final void onCleared() {
        if (!(this.screenshotState.source.getValue() instanceof MissingScreenshotState)) {
            StorageHelper.release(this.application, this.fileName);
        }
    }

    // Returns 0 (visible) or 8 (gone) for the ad info view.
    public final int computeAdVisibility() {
        if (this.adConfig.getBoolean("show_ad_info")
                && ((Number) this.adVisibility.getValue()).intValue() == 0
                && (Boolean) this.savingState.source.getValue()
                && !this.sessionStore.loadedAds.isEmpty()) {
            return 0;
        }
        return 8;
    }

    public final boolean shouldShowAd() {
        ConfigStorage storage = (ConfigStorage) ConfigStorage.HOLDER.get(this.application);
        int intervalMinutes = this.adConfig.getInt("ad_interval_minutes");
        long intervalMillis = TimeUnit.MINUTES.toMillis(intervalMinutes);
        return storage.lastAdTime < System.currentTimeMillis() - intervalMillis;
    }

    public final void recordAdShown() {
        long now = System.currentTimeMillis();
        ConfigStorage storage = this.preferenceStore;
        storage.lastAdTime = now;
        SharedPreferences preferences = storage.preferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("last_ad_time", now);
        editor.apply();
        storage.lastAdOnSaveTime = now;
        SharedPreferences.Editor saveEditor = preferences.edit();
        saveEditor.putLong("last_ad_on_save_time", now);
        saveEditor.apply();
        Boolean cleared = Boolean.FALSE;
        ValueStateFlow savingFlag = this.savingFlag;
        savingFlag.updateState(null, cleared);
    }

    public final void resetModes() {
        Integer visibility = this.hasPendingSave ? 4 : 0;
        ValueStateFlow adVisibility = this.adVisibility;
        adVisibility.updateState(null, visibility);
        ValueStateFlow editMode = this.editMode;
        editMode.updateState(null, EditMode.PAINT);
    }

    public final void updateCropMode(Rect rect) {
        ValueStateFlow editMode = this.editMode;
        if (editMode.getValue() == EditMode.PAINT) {
            Integer visibility = rect.equals(this.cropRect) && this.cropLocked ? 4 : 0;
            ValueStateFlow adVisibility = this.adVisibility;
            adVisibility.updateState(null, visibility);
            editMode.updateState(null, EditMode.CROP);
            return;
        }

        this.resetModes();
    }
}
