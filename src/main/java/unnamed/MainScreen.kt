/*
 * A Compose screen for the main activity: it collects the activity's uiState and shows the app
 * name, two status lines and one blue action text. The action follows isDefaultAssistant: when it
 * is set, a new ActionDispatcher with kind 0 is invoked; otherwise TutorialActivity is started.
 */
package unnamed

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.velvono.screenshotassistant.R
import pl.velvono.screenshotassistant.ui.MainActivity
import pl.velvono.screenshotassistant.ui.TutorialActivity

/** Whether the app is the default assistant and whether its service runs. */
data class UiState(val isDefaultAssistant: Boolean, val isServiceRunning: Boolean)

/**
 * The app's name, the assistant's status and one action: the setup tutorial while the app is not the assistant,
 * else the navigation settings, where the gesture that triggers it is chosen.
 */
@Composable
fun MainScreen(activity: MainActivity) {
    /**
     * collectAsState recomposes the column whenever uiState emits a new value.
     */
    val state by activity.uiState.collectAsState()
    Column(
        Modifier.fillMaxSize().background(Color.White).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        BasicText(stringResource(R.string.app_name), style = TextStyle(fontSize = 24.sp))
        BasicText(stringResource(if (state.isDefaultAssistant) R.string.main_assistant_set else R.string.main_assistant_not_set))
        BasicText(stringResource(if (state.isServiceRunning) R.string.main_service_running else R.string.main_service_stopped))
        // Modifier order matters here: background, then clickable, then padding puts the 16 dp
        // padding inside both the blue area and the click target.
        BasicText(
            stringResource(if (state.isDefaultAssistant) R.string.main_open_navigation_settings else R.string.main_open_tutorial),
            Modifier.background(Color(0xFF1565C0)).clickable {
                // state is read when the click happens, so the action follows the latest state.
                if (state.isDefaultAssistant) {
                    ActionDispatcher(activity, 0).invoke()
                } else {
                    activity.startActivity(Intent(activity, TutorialActivity::class.java))
                }
            }.padding(16.dp),
            style = TextStyle(color = Color.White, fontSize = 16.sp),
        )
    }
}
