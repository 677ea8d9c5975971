/*
 * Coroutine tasks for the screenshot editor. The state observer collects the view model's flows,
 * saves tool settings and applies each change to the activity's views and photo editor on the main
 * thread. The edits task renders the editor onto a copy of the screenshot by inverting the mapping
 * from screenshot pixels to editor coordinates. The share task takes the activity's prepared
 * bitmap, optionally crops it, writes it as a PNG to a cache subfolder and wraps a FileProvider
 * URI in a chooser intent, marking the view model as shared.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.view.View
import androidx.core.content.FileProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity.Companion.setPanelVisibility
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity.Companion.showView
import java.io.File
import java.io.FileOutputStream

/**
 * Follows the view model: the tool settings go to the photo editor and the preferences; the mode goes to the crop
 * view and the panels, the save button's visibility and the ad-on-save decision to those two views.
 */
class ScreenshotStateObserver(
    private val viewModel: ScreenshotViewModel,
    private val activity: ScreenshotActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            // collectLatest cancels the unfinished handling of a value when a newer one arrives,
            // so in-between settings may skip saving or applying; the latest one always runs to
            // the end.
            viewModel.toolSettingsState.collectLatest { settings ->
                viewModel.preferenceStore.saveToolSettings(settings)
                // The save runs in the collecting context; only the view updates switch to the
                // main thread.
                withContext(Dispatchers.Main) {
                    activity.applyBrushSettings(settings)
                    activity.shapeIconButton.showView()
                }
            }
        }
        scope.launch {
            viewModel.editMode.collectLatest { mode ->
                withContext(Dispatchers.Main) {
                    val cropping = mode == EditMode.CROP
                    // INVISIBLE rather than GONE keeps the crop view's place in the layout while
                    // it is hidden.
                    activity.cropView.visibility = if (cropping) View.VISIBLE else View.INVISIBLE
                    // Back from crop mode the chosen tool is applied again: drawing mode alone would end an eraser.
                    if (cropping) activity.photoEditor.setBrushDrawingMode(false) else activity.applyBrushSettings(viewModel.toolSettings)
                    // The panels are reset on every mode change, into crop mode or out of it.
                    activity.resetPanels()
                }
            }
        }
        // This collection runs in invoke itself and suspends it until the flow ends or the scope
        // is cancelled, which is why the two launches come first. The adOnSaveFlag value is
        // dropped: it is combined only so that its changes rerun the block, which then reads
        // computeAdVisibility.
        combine(viewModel.saveButtonVisibility, viewModel.adOnSaveFlag) { visibility, _ -> visibility }.collectLatest { visibility ->
            withContext(Dispatchers.Main) {
                for (view in listOf(activity.saveButton, activity.adInfoPanel)) {
                    // A fade still running would end after the new visibility is set: it ends now, a fade-in shown whole.
                    view.animate().cancel()
                    // Only a view left visible is restored to full alpha and scale; a hidden one
                    // keeps whatever values the cancelled animation left.
                    if (view.visibility == View.VISIBLE) view.apply { alpha = 1f; scaleX = 1f; scaleY = 1f }
                }
                activity.saveButton.setPanelVisibility(visibility)
                activity.adInfoPanel.setPanelVisibility(viewModel.computeAdVisibility())
            }
        }
    }
}

/** Draws the photo editor's edits onto a copy of the screenshot, at the screenshot's own scale. */
class ApplyEditsTask(private val activity: ScreenshotActivity, private val bitmap: Bitmap) : suspend (CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        val editor = activity.photoEditorView
        // The selected text's frame and close handle are no part of the image.
        withContext(Dispatchers.Main) { activity.photoEditor.clearHelperBox() }
        // A mutable ARGB_8888 copy lets the canvas draw on it while the given bitmap stays
        // untouched.
        val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val source = editor.source
        // A source of zero width or height gives back the unedited copy before any matrix is
        // built.
        if (source.width == 0 || source.height == 0) return copy
        // The photo view's own (hidden) image shows the screenshot as the edits lie on it: its matrix, moved to
        // where the image view stands in the editor, maps the screenshot onto the editor.
        val toEditor = Matrix(source.imageMatrix)
        toEditor.postTranslate(source.left.toFloat() + source.paddingLeft, source.top.toFloat() + source.paddingTop)
        val toScreenshot = Matrix()
        toEditor.invert(toScreenshot)
        val canvas = Canvas(copy)
        // Concatenating the inverse makes editor coordinates land on screenshot pixels. For
        // example, with a matrix scaling by 0.5 and the image view at left plus padding 10, a
        // point at editor x 60 is drawn at screenshot x (60 − 10) / 0.5 = 100.
        canvas.concat(toScreenshot)
        // The whole editor view is drawn after the helper box was cleared on the main thread; the
        // drawing itself runs on the caller's dispatcher.
        editor.draw(canvas)
        return copy
    }
}

/** The share: the prepared screenshot, cropped unless [full], as a temp file that the FileProvider serves, in a chooser. */
class ShareIntentTask(
    private val activity: ScreenshotActivity,
    private val full: Boolean,
    private val rect: Rect?,
) : suspend (CoroutineScope) -> Intent {
    override suspend fun invoke(scope: CoroutineScope): Intent {
        var bitmap = activity.prepareBitmap()
        // The rect is in the prepared bitmap's pixels and must lie inside it, or createBitmap
        // throws; when full is set or the rect is null, the whole bitmap is shared.
        if (!full && rect != null) bitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
        // The tmp folder is created when missing, and a file of the same name from an earlier
        // share is overwritten.
        val file = File(File(activity.cacheDir, "tmp").apply { mkdirs() }, activity.viewModel.fileName)
        // PNG is lossless, so the quality 100 has no effect; use closes the stream even when
        // compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority must match the provider's declared one and the tmp folder must be among
        // its served paths, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        // hasShared is set once the URI exists, before the chooser is shown or any target is
        // picked.
        activity.viewModel.hasShared = true
        // The read grant lets the chosen app open the content URI; the chooser gets no title.
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return Intent.createChooser(send, null)
    }
}
