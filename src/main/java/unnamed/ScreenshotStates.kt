/*
 * Defines the editor's screenshot states, edit modes, drawing tools and settings, and the ad
 * switch. Tool settings live in the view model's toolSettingsState, and the two extensions read
 * and replace them as a whole. AdStateCombiner decides from the billing status and the view
 * model's shouldShowAd, and AdState asks it again whenever its value is read.
 */
package unnamed

import android.graphics.Bitmap
import kotlinx.coroutines.flow.StateFlow

/** The editor's screenshot: still loading, */
object LoadingScreenshotState

/** loaded, */
class LoadedScreenshotState(val bitmap: Bitmap, val name: String)

/** or not to be had: */
sealed class NoScreenshotState

/** none was taken, */
object MissingScreenshotState : NoScreenshotState()

/** the image shared in has no usable address, */
object InvalidUriScreenshotState : NoScreenshotState()

/** or it can't be decoded. */
object UndecodableScreenshotState : NoScreenshotState()

enum class EditMode { PAINT, CROP }

/** The drawing tools, in the order of their icons; the key keeps the choice in the preferences. */
enum class ToolStyle(@JvmField val key: String) {
    BRUSH("brush"), OVAL("oval"), RECTANGLE("rectangle"), LINE("line"), ARROW("arrow"), ERASER("eraser");

    companion object {
        /**
         * Reverses the key lookup; an unknown stored key gives null.
         */
        @JvmField
        val BY_KEY: Map<String, ToolStyle> = entries.associateBy { it.key }
    }
}

/** The drawing tool with its colour, size (dp) and opacity (%). */
data class ToolSettings(
    @JvmField val tool: ToolStyle,
    @JvmField val color: Int,
    @JvmField val size: Int,
    @JvmField val opacity: Int,
)

/** The current tool settings, and a change of them, which the editor then applies and keeps. */
val ScreenshotViewModel.toolSettings: ToolSettings
    get() = toolSettingsState.value

fun ScreenshotViewModel.changeToolSettings(change: (ToolSettings) -> ToolSettings) {
    // Return it.copy(...) to change one field, as the eraser button does.
    toolSettingsState.value = change(toolSettings)
}

/** Ads on or off: the combiner's answer, asked again at each read, as the interval runs out and an ad is recorded with no input changing. */
class AdState(combined: StateFlow<Boolean>, subscriptions: StateFlow<*>, combiner: AdStateCombiner) {
    @JvmField
    val adsEnabled: StateFlow<Boolean> = object : StateFlow<Boolean> by combined {
        // subscriptions must hold a Status, or the cast fails.
        override val value get() = combiner.adsOn(subscriptions.value as Status)
    }
}

/** Ads are on for a user who has not bought them off, while the interval since the last ad has passed. */
class AdStateCombiner(private val viewModel: ScreenshotViewModel, completion: Any?) :
    suspend (Boolean, List<Product>, Status) -> Boolean {
    /**
     * adReady and purchases are ignored; only the status counts.
     */
    override suspend fun invoke(adReady: Boolean, purchases: List<Product>, state: Status) = adsOn(state)

    fun adsOn(state: Status) = state != Purchased && viewModel.shouldShowAd()
}
