package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import pl.velvono.screenshotassistant.assist.MainInteractionService;
import pl.velvono.screenshotassistant.ui.MainActivity;
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity;

public final class CoroutineTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte caseId;
    public final Object state;

    public CoroutineTask(Object obj, Continuation continuation, byte b) {
        super(2, continuation);
        this.caseId = b;
        this.state = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (caseId) {
            case 1:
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
        byte b = caseId;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 1:
                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                ((CoroutineTask) create(coroutineScope2, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            case 2:
                CoroutineScope coroutineScope3 = (CoroutineScope) obj;
                ((CoroutineTask) create(coroutineScope3, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            case 4:
                CoroutineScope coroutineScope5 = (CoroutineScope) obj;
                ((CoroutineTask) create(coroutineScope5, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            default:
                throw new IllegalStateException("CoroutineTask case " + b);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        switch (caseId) {
            case 1: {
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(obj);
                CacheCleaner u = (CacheCleaner) this.state;
                String str = (String) u.prefix;
                File cacheDir = ((Context) u.context).getCacheDir();
                File[] listFiles = new File(cacheDir, "tmp").listFiles();
                if (listFiles != null) {
                    String timestamp = CacheCleaner.extractTimestamp(str);
                    long j = 0L;
                    try {
                        j = Long.parseLong(timestamp);
                    } catch (NumberFormatException unused) {
                    }
                    for (File file : listFiles) {
                        file.getClass();
                        String name = file.getName();
                        if (!java.util.Objects.equals(str, name)) {
                            if (j != 0) {
                                name.getClass();
                                String fileTimestamp = CacheCleaner.extractTimestamp(name);
                                try {
                                    // Files at most 100 older than the current one are kept
                                    if (j <= Long.parseLong(fileTimestamp) + 100L) {
                                        continue;
                                    }
                                } catch (NumberFormatException ignored) {}
                            }
                            file.delete();
                        }
                    }
                }
                return unit;
            }
            case 2: {
                ResultKt.throwOnFailure(obj);
                MainActivity u2 = (MainActivity) this.state;
                int x = MainActivity.STABILITY;
                MutableStateFlow v = u2.lazyState;
                String string = Settings.Secure.getString(u2.getContentResolver(), "assistant");
                ComponentName un = string != null ? ComponentName.unflattenFromString(string) : null;
                boolean z = un != null && java.util.Objects.equals(u2.getPackageName(), un.getPackageName());
                Iterator<ActivityManager.RunningServiceInfo> iterator = u2.getSystemService(ActivityManager.class).getRunningServices(Integer.MAX_VALUE).iterator();
                boolean z2 = false;
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    ActivityManager.RunningServiceInfo next = iterator.next();
                    if (MainInteractionService.class.getName().equals(next.service.getClassName())) {
                        z2 = true;
                        break;
                    }
                }
                UiState activityState = new UiState(z, z2);
                v.getClass();
                v.setValue(activityState);
                return Unit.INSTANCE;
            }
            case 4: {
                ResultKt.throwOnFailure(obj);
                SingletonHolder h = RemoteConfigManager.HOLDER;
                ScreenshotActivity u3 = (ScreenshotActivity) this.state;
                Context applicationContext = u3.getApplicationContext();
                applicationContext.getClass();
                ((RemoteConfigManager) h.get(applicationContext)).fetchIfExpired();
                SingletonHolder c = PurchaseRepository.HOLDER;
                Context applicationContext2 = u3.getApplicationContext();
                applicationContext2.getClass();
                ((PurchaseRepository) c.get(applicationContext2)).refreshIfStale();
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("CoroutineTask case " + caseId);
        }
    }
}
