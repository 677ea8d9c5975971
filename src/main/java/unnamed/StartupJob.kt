package unnamed

import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

class StartupJob(
    private val mode: Byte,
    private var first: Any? = null,
    private var second: Any? = null,
    private var third: Any? = null,
    private var fourth: Any? = null,
) {
    /**
     * The mode decides which constructor fields are read; mode 0 uses only third and fourth, and
     * the rest are ignored.
     */
    suspend fun run(receiver: Any?): Any? {
        return when (mode) {
            0.toByte() -> runStartup(receiver as Scope, third as ScreenshotViewModel, fourth as ScreenshotActivity)
            1.toByte() -> runBlockingWork(first, second, third, fourth)
            2.toByte() -> runAdRequest(receiver as ads_mobile_sdk.fl1, first as String, third as String, fourth as UUID)
            else -> runLatchWork(first as LatchHolder, second as ads_mobile_sdk.hf, third as Set<*>)
        }
    }

    private suspend fun runStartup(scope: Scope, viewModel: ScreenshotViewModel, activity: ScreenshotActivity) {
        val application = viewModel.application
        val adController = viewModel.adController
        // Runs once per view model; later calls return without touching the flow or ads.
        if (viewModel.adCheckStarted) {
            return
        }
        viewModel.adCheckStarted = true
        val flow = viewModel.showAdOnSave
        val pref = viewModel.preferences
        // True only when status is not DEFAULT, ads are allowed, the configured first-show delay
        // has passed and the controller is ready.
        flow.value = (!pref.status().equals(Status.DEFAULT)
                && viewModel.canShowAds() && kotlin.run {
            val days = viewModel.remoteConfig.getInt("ad_on_save_first_show_days")
            val firstShowDelay = TimeUnit.DAYS.toMillis(days.toLong())
            // A missing first-launch time reads as Long.MAX_VALUE, which never passes. With 3 days
            // the delay is 259,200,000 ms.
            pref.prefs.getLong(
                "app_first_launch_time",
                Long.MAX_VALUE
            ) <= System.currentTimeMillis() - firstShowDelay
        } && adController.isReady())
        // The flow is still updated when ad settings are off; only the launches below are skipped.
        if (!(viewModel.adSettings.enabled.value as Boolean)) {
            return
        }
        val presenter = AdPresenter.holder.getInstance(application) as AdPresenter
        // Runs when no ad can be presented or the presented ad was shown
        if (!presenter.isAvailable() || presenter.show(activity) as Boolean) {
            CoroutineBuilders.launch(adController.scope, null, AdControllerTask(adController, null, 0.toByte()), 3)
            (AppComponents.holder.getInstance(application) as UsageTracker).record()
        }
        // Launched whether or not an ad was shown.
        CoroutineBuilders.launch(scope, null, CombinedTask(presenter, activity, null, 19.toByte()), 3)
    }

    private suspend fun runBlockingWork(holderValue: Any?, sessionValue: Any?, registryValue: Any?, tokenValue: Any?) {
        val token = tokenValue as SessionToken
        val registry = registryValue as SessionRegistry
        val session = sessionValue as Session
        val record = (holderValue as ObjectHolder).value as StateRecord?
        if (record != null) {
            // The encoded session state is stored before the session task runs.
            record.data = StateCodec.encode(session.state)
        }
        try {
            val step = SessionStep(session, null)
            val job = ContextTools.extract(coroutineContext)
            CoroutineBuilders.withContext(session.dispatcher, SessionTask(session, step, job, null, 0.toByte()))
        } finally {
            registry.tracker().release(token)
        }
    }

    private suspend fun runAdRequest(request: ads_mobile_sdk.fl1, primary: String, secondary: String, uuid: UUID): Any? {
        return ads_mobile_sdk.fl1.a(request, primary, secondary, uuid)
    }

    private suspend fun runLatchWork(holder: LatchHolder, source: ads_mobile_sdk.hf, set: Set<*>) {
        val result = ads_mobile_sdk.hf.a(source, set) as ads_mobile_sdk.pe
        holder.latch.countDown()
    }
}
