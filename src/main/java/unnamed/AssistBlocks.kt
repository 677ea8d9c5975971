/*
 * Provides an app-wide coroutine scope on the main dispatcher with a supervisor job, so one
 * failing child does not cancel the others. It also holds two suspend blocks: one either sets up
 * mediation adapters or marks the session service running, and the other refreshes remote config.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import pl.velvono.screenshotassistant.assist.MainInteractionSessionService

/** The app's own scope, for work that outlives a screen. */
object AppScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

/** 0: the ads SDK's setup for InterstitialLoader.adsSetup; 1: the session service marks itself running. */
class SuspendBlock(private val target: Any, completion: Any?, private val kind: Byte) : suspend (CoroutineScope) -> Any {
    /**
     * Only kind 0 runs the adapter setup; every other kind value sets the running flag, and the
     * block returns whatever the chosen call returns.
     */
    override suspend fun invoke(scope: CoroutineScope): Any = when (kind.toInt()) {
        0 -> (target as InterstitialLoader).initMediationAdapters()
        else -> MainInteractionSessionService.running.set(true)
    }
}

/** The session service's IO work: the remote config that the editor reads is fetched when it is a day old. */
class BackgroundBlock(private val service: MainInteractionSessionService, completion: Any?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    /**
     * The manager is fetched through its holder with the service as context; fetchIfExpired
     * decides whether a fetch is due.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (RemoteConfigManager.HOLDER.get(service) as RemoteConfigManager).fetchIfExpired()
    }
}
