/*
 * Small adapters that turn editor, crop, dialog, back-press, transition and activity-result
 * callbacks into calls on ScreenshotActivity and its view model. They share the activity's
 * savePending and isEditing and the view model's hasPendingSave, cropLocked, editMode and
 * toolSettings. Adding or removing an editor view clears the save and crop flags and resets the
 * editor, while merely starting to change a view clears only savePending. Two helper objects
 * answer whether a permission request was fully granted and whether the activity is still alive.
 */
package unnamed

import android.animation.LayoutTransition
import android.content.DialogInterface
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.canhub.cropper.CropImageView
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.ViewType
import pl.velvono.screenshotassistant.R
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity

/** The photo editor's events: an edit resets the editor's saved state and makes a pending save stale; a text tap opens its dialog. */
class EditorEventListener(private val activity: ScreenshotActivity, kind: Int) : OnPhotoEditorListener {
    /**
     * The tapped text view itself is passed on, so the dialog's confirm can edit that view in
     * place.
     */
    override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) =
        activity.showTextEditDialog(rootView, text)

    /**
     * Adding and removing a view count alike as an edit, whatever its type or how many views
     * remain.
     */
    override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) = edited()

    override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) = edited()

    /** The image is no longer the one saved, whole or cropped. */
    private fun edited() {
        activity.savePending = false
        activity.viewModel.hasPendingSave = false
        activity.viewModel.cropLocked = false
        activity.resetEditor()
    }

    /**
     * Starting a change to a view clears only the activity's savePending; the view model's flags
     * stay, and the editor is not reset until a view is added or removed.
     */
    override fun onStartViewChangeListener(viewType: ViewType) {
        activity.savePending = false
    }

    override fun onStopViewChangeListener(viewType: ViewType) {}

    override fun onTouchSourceImage(event: MotionEvent) {}
}

/** Back closes the open panel: 0 the sliders, 1 the tool chooser, 2 the colours. */
class PanelBackPressedHandler(private val activity: ScreenshotActivity, private val kind: Int) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        // Any kind other than 0 or 1 hides the colour panel, and the callback itself is left
        // enabled after handling back.
        when (kind) {
            0 -> activity.resetPanels()
            1 -> activity.hideShapeModePanel()
            else -> activity.hideColorPanel()
        }
    }
}

/** Marks the editor busy while its panels move. */
class PanelTransitionListener(private val activity: ScreenshotActivity) : LayoutTransition.TransitionListener {
    /**
     * The flag is one boolean, not a count: if two transitions overlap, the first to end sets it
     * false while the other still runs.
     */
    override fun startTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {
        activity.isEditing = true
    }

    override fun endTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {
        activity.isEditing = false
    }
}

/** A crop window let go: in crop mode it becomes the crop rect, else it turns crop mode on. */
class CropOverlayReleasedListener(private val activity: ScreenshotActivity, kind: Int) : CropImageView.OnSetCropOverlayReleasedListener {
    override fun onCropOverlayReleased(rect: Rect?) {
        val viewModel = activity.viewModel
        // In crop mode only the crop rect is updated; from any other mode the same clamped rect is
        // handed to updateCropMode.
        if (viewModel.editMode.value == EditMode.CROP) {
            viewModel.updateCropRect(activity.getClampedCropRect())
        } else {
            viewModel.updateCropMode(activity.getClampedCropRect())
        }
    }
}

/** The text dialog's OK: new text from the text button is added, a tapped text is changed. */
class TextEditConfirmListener(
    private val editText: EditText,
    private val view: View,
    private val activity: ScreenshotActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val text = editText.text.toString()
        // Only an empty string is dropped; whitespace-only text is added or applied as it stands.
        if (text.isEmpty()) return
        // The colour is the current tool colour, so an edited text takes that colour rather than
        // keeping its own.
        val color = activity.viewModel.toolSettings.color
        // Only the sticker button adds a new text; every other view is taken to be an existing
        // text view in the editor.
        if (view.id == R.id.sticker_button) {
            activity.photoEditor.addText(text, color)
        } else {
            activity.photoEditor.editText(view, text, color)
        }
    }
}

/** Whatever a screen started for a result answers, the editor closes. */
class ScreenshotResultContract(private val activity: ScreenshotActivity) : ActivityResultCallback<ActivityResult> {
    /**
     * The result code is not checked: an OK and a cancel both finish the activity.
     */
    override fun onActivityResult(result: ActivityResult) = activity.finish()
}

/**
 * When the two arrays differ in length the answer is false whatever they hold; for example, two
 * permissions with one result give false.
 */
object PermissionHelper {
    /** Whether every permission asked for was granted; no permission asked for counts as granted. */
    @JvmStatic
    fun handlePermissionResult(activity: ScreenshotActivity, view: View, permissions: Array<String>, grantResults: IntArray) =
        permissions.size == grantResults.size && grantResults.all { it == android.content.pm.PackageManager.PERMISSION_GRANTED }
}

object ActivityUtils {
    /**
     * False as soon as finish has been called, even before onDestroy, and it stays false after
     * destruction.
     */
    @JvmStatic
    fun isActive(activity: ScreenshotActivity) = !activity.isFinishing && !activity.isDestroyed
}
