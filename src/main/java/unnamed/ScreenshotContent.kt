/*
 * Shows the editor screen from the view model's screenshot state. Each of the three
 * NoScreenshotState objects picks a string resource, shown white on black. Any other state,
 * loading or loaded, shows the activity's editor layout. Collecting the StateFlow as state makes
 * the screen recompose whenever that state changes.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import pl.velvono.screenshotassistant.R
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity

/** The editor screen: the editor's view layout, or a message when there is no screenshot to edit. */
class ScreenshotContent(private val activity: ScreenshotActivity, kind: Int) {
    @Composable
    fun Content() {
        val state by activity.viewModel.screenshotState.collectAsState()
        val message = when (state) {
            MissingScreenshotState -> R.string.screenshot_missing
            InvalidUriScreenshotState -> R.string.screenshot_invalid_uri
            UndecodableScreenshotState -> R.string.screenshot_undecodable
            else -> null
        }
        if (message == null) {
            // The factory hands back the activity's existing editorLayout rather than creating a
            // view, and the layout fills the whole screen.
            AndroidView(factory = { activity.editorLayout }, modifier = Modifier.fillMaxSize())
        } else {
            // The 24 dp padding keeps the centred message off the screen edges.
            Box(Modifier.fillMaxSize().background(Color.Black).padding(24.dp), contentAlignment = Alignment.Center) {
                BasicText(stringResource(message), style = TextStyle(color = Color.White, fontSize = 18.sp))
            }
        }
    }
}
