/*
 * Resets process-wide state before every Robolectric test, and offers helpers that set
 * remote-config values and drive the main looper until background work finishes. resetProcess runs
 * as @Before. It nulls the instance field of every static SingletonHolder in the listed classes,
 * nulls a few other static fields by reflection, and clears the recorded calls and configured
 * errors on the billing, ad, consent, crash and analytics classes. config depends on waitFor to
 * keep the main looper running while the fetch completes. Subclasses call waitFor for any
 * asynchronous assertion.
 */
package pl.velvono.screenshotassistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.libraries.ads.mobile.sdk.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import pl.velvono.screenshotassistant.assist.MainInteractionSessionService;
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity;
import unnamed.ConfigFetcher;
import unnamed.CrashReporter;
import unnamed.RemoteConfigManager;
import unnamed.SingletonHolder;
import unnamed.UserMessagingPlatform;

/**
 * The tests' base: each test starts with the app's singletons and the stand-ins as a new process has them, and
 * can set remote config through the Firebase stand-in and wait for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set anew by resetProcess for each test; subclasses use it as the Context and as the argument
     * to HOLDER.get.
     */
    protected Application app;

    @Before
    public void resetProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each listed class keeps its object in a static SingletonHolder field; nulling that
        // holder's instance field drops whatever an earlier test left there.
        for (String name : new String[]{"unnamed.ConfigStorage", "unnamed.RemoteConfigManager", "unnamed.PurchaseRepository",
                "unnamed.InterstitialLoader", "unnamed.ConsentController", "unnamed.PromoManager"}) {
            // The type comparison uses ==, so only fields declared exactly as SingletonHolder
            // match; a field typed as a subclass would be skipped.
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == SingletonHolder.class) {
                    field.setAccessible(true);
                    // field.get(null) reads the static holder itself; setField then looks up
                    // "instance" only among the fields declared on the holder's own runtime class.
                    setField(field.get(null), "instance", null);
                }
            }
        }
        // These statics are reset directly because they are not held in a holder; if a field is
        // renamed, getDeclaredField throws and every test fails at setup.
        setStatic("unnamed.FirebaseAppHandle", "instance", null);
        setStatic("unnamed.ServiceProvider", "instance", null);
        setStatic("unnamed.ConsentManager", "answer", null);
        // These recorders and configured failures are static, so without clearing them, shown ads,
        // logged events and set errors would leak from one test into the next.
        ConfigFetcher.clearRemoteValues();
        BillingClient.reset();
        GoogleApiAvailability.setResult(0);
        InterstitialAd.shown.clear();
        InterstitialAd.loadError = null;
        UserMessagingPlatform.formsShown.clear();
        UserMessagingPlatform.formError = null;
        CrashReporter.exceptions.clear();
        CrashReporter.logs.clear();
        FirebaseAnalytics.events.clear();
        // These ScreenshotActivity fields are static and outlive any activity;
        // noScreenshotShowsItsMessage depends on screenshotBitmap being null here.
        ScreenshotActivity.screenshotBitmap = null;
        ScreenshotActivity.editedBitmap = null;
        ScreenshotActivity.isShowing = false;
        ScreenshotActivity.canRestart = true;
        // AssistantTest checks that this flag turns true after a session, so it has to start
        // false.
        MainInteractionSessionService.running.set(false);
    }

    /** Sets remote-config values as the console would, and waits until the app has fetched them. */
    protected RemoteConfigManager config(String... keysAndValues) {
        // Arguments come as key, value pairs, for example config("a", "true", "b", "x") sets a to
        // "true" and b to "x"; an odd count throws on the last key's missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) ConfigFetcher.setRemoteValue(keysAndValues[i], keysAndValues[i + 1]);
        RemoteConfigManager config = (RemoteConfigManager) RemoteConfigManager.HOLDER.get(app);
        config.ensureInitialized();
        // Zeroing the last fetch time before fetchIfExpired makes that call treat the stored
        // values as stale, so values left by an earlier config call are not kept.
        config.setLastFetchTime(0);
        config.fetchIfExpired();
        // Every key must read back its exact value through getString, so values are always passed
        // as text such as "true"; after five seconds waitFor throws instead.
        waitFor(() -> {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                if (!config.getString(keysAndValues[i]).equals(keysAndValues[i + 1])) return false;
            }
            return true;
        });
        return config;
    }

    /** Runs the main looper until the condition holds, for up to five seconds of background work. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time because idleFor only advances the looper's clock,
        // while worker threads run in real time.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            // Each round runs main-looper tasks due within the next 20 ms, then sleeps 5 ms of
            // real time so worker threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last full idle runs tasks posted in the round where the condition turned true.
        // waitFor(() -> true) never loops and only does this idle, which is how tests flush the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setAccessible lets this reach private statics; the class is looked up by name because it is
     * not referenced directly.
     */
    private static void setStatic(String className, String name, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Only fields declared on the target's own runtime class are found; inherited fields throw
     * NoSuchFieldException.
     */
    protected static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
