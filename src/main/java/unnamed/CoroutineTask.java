/*
 * One SuspendLambda class runs one of three background bodies, chosen by caseId. Case 1 deletes
 * stale files under the cache "tmp" folder relative to a CacheCleaner's prefix. Case 2 checks
 * whether this app is the default assistant and whether MainInteractionService is running, then
 * publishes both flags as a UiState. Case 4 asks the remote config and purchase holders to
 * refresh. invoke builds a fresh copy through create and runs its body at once with Unit.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import pl.velvono.screenshotassistant.assist.MainInteractionService;
import pl.velvono.screenshotassistant.ui.MainActivity;
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity;

public final class CoroutineTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only 1, 2 and 4 are handled; create, invoke and invokeSuspend each throw
     * IllegalStateException for any other value.
     */
    public final byte caseId;
    /**
     * The receiver each body works on, cast per case to CacheCleaner, MainActivity or
     * ScreenshotActivity.
     */
    public final Object state;

    public CoroutineTask(Object obj, Continuation continuation, byte b) {
        // Arity 2 matches the Function2 signature of invoke.
        super(2, continuation);
        this.caseId = b;
        this.state = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (caseId) {
            case 1:
                // The obj argument is ignored; the copy reuses this.state and caseId, so it runs
                // against the same receiver.
                return new CoroutineTask((CacheCleaner) state, continuation, (byte) 1);
            case 2:
                return new CoroutineTask((MainActivity) state, continuation, (byte) 2);
            case 4:
                return new CoroutineTask((ScreenshotActivity) state, continuation, (byte) 4);
            default:
                throw new IllegalStateException("CoroutineTask case " + caseId);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (caseId) {
            case 1:
                ((CoroutineTask) create(obj, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            case 2:
                ((CoroutineTask) create(obj, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            case 4:
                ((CoroutineTask) create(obj, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            default:
                throw new IllegalStateException("CoroutineTask case " + caseId);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (caseId) {
            case 1: {
                Unit unit = Unit.INSTANCE;
                // Rethrows if obj is a failed Result; invoke always passes Unit, so the body
                // proceeds.
                ResultKt.throwOnFailure(obj);
                CacheCleaner cleaner = (CacheCleaner) this.state;
                String prefix = cleaner.prefix;
                File cacheDir = cleaner.context.getCacheDir();
                // listFiles gives null when "tmp" is missing or not a directory, and then nothing
                // is deleted.
                File[] listFiles = new File(cacheDir, "tmp").listFiles();
                if (listFiles != null) {
                    String timestamp = CacheCleaner.extractTimestamp(prefix);
                    // If the prefix's timestamp does not parse, this stays 0 and the age check
                    // below is skipped, so every file whose name differs from the prefix is
                    // deleted.
                    long currentTimestamp = 0L;
                    try {
                        currentTimestamp = Long.parseLong(timestamp);
                    } catch (NumberFormatException unused) {
                    }
                    for (File file : listFiles) {
                        String name = file.getName();
                        // The file named exactly like the prefix is never deleted.
                        if (!java.util.Objects.equals(prefix, name)) {
                            if (currentTimestamp != 0) {
                                // With current 1000, a file stamped 950 is kept (1000 <= 1050) and
                                // one stamped 850 is deleted (1000 > 950). A file whose stamp
                                // fails to parse falls through to delete.
                                String fileTimestamp = CacheCleaner.extractTimestamp(name);
                                try {
                                    // Files at most 100 older than the current one are kept
                                    if (currentTimestamp <= Long.parseLong(fileTimestamp) + 100L) {
                                        continue;
                                    }
                                } catch (NumberFormatException ignored) {}
                            }
                            // The boolean from delete is ignored, so a failed delete leaves the
                            // file in place.
                            file.delete();
                        }
                    }
                }
                return unit;
            }
            case 2: {
                ResultKt.throwOnFailure(obj);
                MainActivity activity = (MainActivity) this.state;
                // The secure setting holds a flattened component name, or null when no assistant
                // is set.
                String assistant = Settings.Secure.getString(activity.getContentResolver(), "assistant");
                ComponentName assistantComponent = assistant != null ? ComponentName.unflattenFromString(assistant) : null;
                // Only the package is compared, so any component of this app counts as the default
                // assistant.
                boolean isDefaultAssistant = assistantComponent != null && java.util.Objects.equals(activity.getPackageName(), assistantComponent.getPackageName());
                // The loop stops at the first service whose class name matches. On recent Android
                // versions getRunningServices returns only the caller's own services.
                Iterator<ActivityManager.RunningServiceInfo> iterator = activity.getSystemService(ActivityManager.class).getRunningServices(Integer.MAX_VALUE).iterator();
                boolean isServiceRunning = false;
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    ActivityManager.RunningServiceInfo next = iterator.next();
                    if (MainInteractionService.class.getName().equals(next.service.getClassName())) {
                        isServiceRunning = true;
                        break;
                    }
                }
                // Both flags go out in one UiState, so observers never see one flag updated
                // without the other.
                activity.mutableUiState.setValue(new UiState(isDefaultAssistant, isServiceRunning));
                return Unit.INSTANCE;
            }
            case 4: {
                ResultKt.throwOnFailure(obj);
                Context applicationContext = ((ScreenshotActivity) this.state).getApplicationContext();
                ((RemoteConfigManager) RemoteConfigManager.HOLDER.get(applicationContext)).fetchIfExpired();
                ((PurchaseRepository) PurchaseRepository.HOLDER.get(applicationContext)).refreshIfStale();
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("CoroutineTask case " + caseId);
        }
    }
}
