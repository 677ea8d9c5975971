/*
 * Runs one action on the stored target when invoked, chosen by the byte tag. The actions are an
 * async load on the IO dispatcher, fetching the remote config fetcher with Firebase initialization
 * on demand, launching service coroutines, or clearing a ready flag. Tags without a branch throw
 * IllegalStateException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import pl.velvono.screenshotassistant.assist.MainInteractionSessionService;

// Parameterless callback; the type tag selects the action run on the target
public final class TaskDispatcher implements Function0<Object> {
    public final byte type;
    public final Object target;

    public TaskDispatcher(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        try {
            ConfigFetcher fetcher = null;
            Unit unit = Unit.INSTANCE;
            switch (this.type) {
                case 0:
                    {
                        InterstitialLoader interstitialLoader = (InterstitialLoader) this.target;
                        // Returns the Deferred at once; the load itself runs later on the IO
                        // dispatcher, inside the loader's scope.
                        return BuildersKt.async(interstitialLoader.getScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SuspendBlock(interstitialLoader, null, (byte) 0));
                    }
                case 2:
                    {
                        RemoteConfigManager rcManager = (RemoteConfigManager) this.target;
                        try {
                            fetcher = ((RemoteConfigComponent) FirebaseAppHandle.getInstance().get(RemoteConfigComponent.class)).get();
                        } catch (IllegalStateException e) {
                            // If the first lookup throws IllegalStateException, the app is
                            // initialized from the manager's context and the lookup is retried
                            // once; a null result ends in a new IllegalStateException.
                            if (FirebaseAppHandle.initialize(rcManager.context) != null) {
                                fetcher = ((RemoteConfigComponent) FirebaseAppHandle.getInstance().get(RemoteConfigComponent.class)).get();
                            } else {
                                throw new IllegalStateException("Couldn't initialize Firebase");
                            }
                        }
                        return fetcher;
                    }
                case 8:
                    {
                        MainInteractionSessionService service = (MainInteractionSessionService) this.target;
                        AppScope appScope = AppScope.INSTANCE;
                        // Two independent coroutines start in the app-wide scope, the first with
                        // an empty context and the second on IO; invoke returns before either
                        // finishes.
                        BuildersKt.launch(appScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new SuspendBlock(service, null, (byte) 1));
                        BuildersKt.launch(appScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new BackgroundBlock(service, null, (byte) 3));
                        return unit;
                    }
                case 17:
                    {
                        ((ScreenshotViewModel) this.target).adReadyFlag.setValue(Boolean.FALSE);
                        return unit;
                    }
                default:
                    throw new IllegalStateException("TaskDispatcher type " + type);
            }
        } catch (Throwable undeclared) {
            // Every throwable, including this switch's own IllegalStateException, is rethrown
            // unchanged rather than wrapped.
            throw rethrowUnchecked(undeclared);
        }
    }

    // Rethrows checked exceptions such as InterruptedException without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables escape
        // undeclared; the return type lets callers write throw before the call.
        throw (T) thrown;
    }
}
