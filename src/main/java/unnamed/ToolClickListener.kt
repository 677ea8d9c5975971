/*
 * One listener class serves every editor button. kind, fixed at construction, picks the action;
 * any kind not listed, 12 among them, switches on the clicked view's id instead. Each action goes
 * straight to the activity or its view model.
 */
package unnamed

import android.Manifest
import android.os.Build
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.velvono.screenshotassistant.R
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity.Companion.hideView
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity.Companion.showGroup
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity.Companion.showView

/**
 * The editor's buttons: 0 save, 1 share, 2 cancel, 3 reset, 4 close, 5 and 8 the tool chooser, 6 crop mode on or off,
 * 7 new text, 9 the colours, 10 and 11 switch between the size and opacity sliders, 12 the tools row by view id.
 */
class ToolClickListener(private val activity: ScreenshotActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = activity.viewModel
        when (kind) {
            // Below API 29 the storage permission is requested with code 0. From 29 on, the result
            // handler is called directly with empty arrays, so saving always continues from
            // onRequestPermissionsResult.
            0 -> if (Build.VERSION.SDK_INT < 29) {
                activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
            } else {
                activity.onRequestPermissionsResult(0, emptyArray(), IntArray(0))
            }
            1 -> {
                // The crop rect is taken only in CROP mode; otherwise it is null, and rect == null
                // also goes to the job as its last argument.
                val rect = if (viewModel.editMode.value == EditMode.CROP) activity.getClampedCropRect() else null
                activity.lifecycleScope.launch(block = ScreenshotIntentJob(0, activity, rect, rect == null))
            }
            2, 4 -> activity.finish()
            3 -> {
                activity.photoEditor.clearAllViews()
                activity.resetButton.hideView()
                viewModel.resetModes()
            }
            5, 8 -> {
                activity.shapeModePanel.showGroup()
                // Enabling the callback routes the next Back press to it rather than to the
                // activity.
                activity.shapeModePanelOnBackPressedCallback.isEnabled = true
            }
            6 -> viewModel.updateCropMode(activity.getClampedCropRect())
            7 -> activity.showTextEditDialog(view, "")
            9 -> {
                activity.colorPanel.showGroup()
                activity.colorPanelOnBackPressedCallback.isEnabled = true
            }
            10, 11 -> {
                // The pressed toggle hides itself and the other slider appears: kind 10 shows
                // opacity, kind 11 shows size.
                view.visibility = View.GONE
                (if (kind == 10) activity.opacitySliderPanel else activity.sizeSliderPanel).showView()
            }
            else -> when (view.id) {
                // A view id not listed here does nothing.
                R.id.undo_button -> activity.photoEditor.undo()
                R.id.redo_button -> activity.photoEditor.redo()
                R.id.clear_button -> activity.photoEditor.clearAllViews()
                // copy keeps the colour, size and opacity.
                R.id.erase_button -> viewModel.changeToolSettings { it.copy(tool = ToolStyle.ERASER) }
                R.id.zoom_button -> activity.bottomPanel.apply {
                    // A scale of 1 goes to 2, and any other scale, such as 1.5, goes back to 1.
                    val scale = if (scaleX == 1f) 2f else 1f
                    scaleX = scale
                    scaleY = scale
                }
                R.id.more_button -> {
                    activity.shapeIconButton.showView()
                    activity.sizeSliderPanel.showView()
                    activity.paintPanelOnBackPressedCallback.isEnabled = true
                }
            }
        }
    }
}
