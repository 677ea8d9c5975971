/*
 * Hosts the screenshot editor. The view model's bitmap is shown in a PhotoEditorView for drawing,
 * shapes and erasing, and over a padded crop overlay whose rect is mapped back onto the
 * screenshot. onCreate registers three disabled back callbacks for the paint, shape-mode and color
 * panels and sets the Compose content. Only when a screenshot exists does it wire every tool
 * button to a listener and start the state observer and the startup task. Saving and sharing first
 * run prepareBitmap, which bakes in the editor's edits only when its cache holds any, then pass
 * the result to tasks on background dispatchers. The lifecycle callbacks keep the task excluded
 * from recents and finish the activity when it stops outside a configuration change, while
 * volatile companion fields share showing and bitmap state across instances and threads.
 */
package pl.velvono.screenshotassistant.ui.screenshot

import android.animation.LayoutTransition
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import ja.burhanrashid52.photoeditor.PhotoEditorView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.velvono.screenshotassistant.R
import pl.velvono.screenshotassistant.cropper.CropImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.shape.ShapeBuilder
import ja.burhanrashid52.photoeditor.shape.ShapeType
import kotlinx.coroutines.CoroutineScope
import unnamed.ActivityLazyInitializer
import unnamed.ActivityUtils
import unnamed.ApplyEditsTask
import unnamed.CacheCleaner
import unnamed.CoroutineTask
import unnamed.CrashReporter
import unnamed.ShareIntentTask
import unnamed.CropOverlayReleasedListener
import unnamed.EditMode
import unnamed.EditorEventListener
import unnamed.InterstitialLoader
import unnamed.NoScreenshotState
import unnamed.PanelBackPressedHandler
import unnamed.PanelTransitionListener
import unnamed.PermissionHelper
import unnamed.SaveScreenshotTask
import unnamed.ScreenshotContent
import unnamed.ScreenshotResultContract
import unnamed.ScreenshotStateObserver
import unnamed.ScreenshotSaver
import unnamed.ScreenshotViewModel
import unnamed.StartupJob
import unnamed.TextEditConfirmListener
import unnamed.ToolClickListener
import unnamed.ToolSettings
import unnamed.ToolStyle

class ScreenshotActivity : FragmentActivity() {
    /**
     * Enabled only while the paint panel is open. It is registered disabled in onCreate and turned
     * off again by resetPanels, so back presses fall through to the next callback.
     */
    lateinit var paintPanelOnBackPressedCallback: OnBackPressedCallback

    /**
     * Registered disabled in onCreate and turned off by hideShapeModePanel.
     */
    lateinit var shapeModePanelOnBackPressedCallback: OnBackPressedCallback

    /**
     * Registered disabled in onCreate and turned off by hideColorPanel.
     */
    lateinit var colorPanelOnBackPressedCallback: OnBackPressedCallback

    /**
     * Extra space, in pixels, added on every side of the crop overlay bitmap. It is read from a
     * dimension in onCreate and subtracted again in getClampedCropRect.
     */
    var cropPadding: Int = 0

    var isEditing = false

    /**
     * Every assignment also shows or hides the progress view, so setting the same value again
     * still updates the view.
     */
    var isSaving = false
        set(value) {
            field = value
            setProgressVisible(value)
        }

    /** Cleared by an edit, so a save that is still pending saw the screen as it is. */
    var savePending = false

    var isSharing = false

    var isClosing = false

    val viewModel by viewModels<ScreenshotViewModel>()

    /**
     * Views and the editor are looked up on first access through ActivityLazyInitializer with the
     * given index. LazyThreadSafetyMode.NONE has no locking, so these properties must only be read
     * from one thread.
     */
    val editorLayout: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 10).invoke() as View
    }

    val resultContract = ScreenshotResultContract(this)

    val bottomPanel: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 2).invoke() as ViewGroup
    }

    val animatedContainer: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 14).invoke() as ViewGroup
    }

    val shapeModePanel: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 15).invoke() as ViewGroup
    }

    val colorPanel: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 16).invoke() as ViewGroup
    }

    val photoEditorView: PhotoEditorView by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 17).invoke() as PhotoEditorView
    }

    val cropView: CropImageView by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 18).invoke() as CropImageView
    }

    val resetButton: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 19).invoke() as View
    }

    private val closeButton: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 20).invoke() as View
    }

    private val shapeButton: MaterialButton by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 22).invoke() as MaterialButton
    }

    val cropButton: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 21).invoke() as View
    }

    private val textButton: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 23).invoke() as View
    }

    val saveButton: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 24).invoke() as View
    }

    val shareButton: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 25).invoke() as View
    }

    private val cancelButton: Button by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 26).invoke() as Button
    }

    val adInfoPanel: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 27).invoke() as View
    }

    private val brushButton by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 28).invoke()
    }

    private val sizeButton by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 29).invoke()
    }

    private val paintToolButton: MaterialButton by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 0).invoke() as MaterialButton
    }

    val shapeIconButton: MaterialButton by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 1).invoke() as MaterialButton
    }

    val sizeSliderPanel: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 3).invoke() as View
    }

    val opacitySliderPanel: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 4).invoke() as View
    }

    private val eraseButton: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 5).invoke() as View
    }

    private val undoTool: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 6).invoke() as View
    }

    private val redoTool: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 7).invoke() as View
    }

    private val clearTool: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 8).invoke() as View
    }

    private val zoomTool: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 9).invoke() as View
    }

    private val moreTool: View by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 11).invoke() as View
    }

    val percentText: TextView by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 12).invoke() as TextView
    }

    /**
     * Starts true and is cleared by resetEditor.
     */
    var hasPendingShape = true

    val photoEditor: PhotoEditor by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLazyInitializer(this, 13).invoke() as PhotoEditor
    }

    /**
     * Passed to photoEditor as its listener in onCreate.
     */
    val editorListener = EditorEventListener(this, 22)

    /**
     * Added to animatedContainer's layout transition in onCreate.
     */
    val transitionListener = PanelTransitionListener(this)

    // Crop rect of the padded overlay bitmap, shifted back onto the screenshot and clamped to its bounds.
    fun getClampedCropRect(): Rect {
        // apply edits the Rect returned by cropView.cropRect and returns that same object.
        return cropView.cropRect.apply {
            val bitmap = viewModel.bitmap
            // Example: a 1080x2340 screenshot with padding 24 gives a 1128x2388 overlay. The
            // initial crop (0, 630, 1128, 1758) becomes (0, 606, 1080, 1734): left -24 clamps to 0
            // and right 1104 clamps to the width 1080.
            left = (left - cropPadding).coerceAtLeast(0)
            top = (top - cropPadding).coerceAtLeast(0)
            right = (right - cropPadding).coerceAtMost(bitmap.width)
            bottom = (bottom - cropPadding).coerceAtMost(bitmap.height)
        }
    }

    fun hideColorPanel() {
        // hideGroup only sets GONE when its animation ends, but the back callback is disabled at
        // once.
        colorPanel.hideGroup()
        colorPanelOnBackPressedCallback.isEnabled = false
    }

    /**
     * Returns the toolbar to its resting state. Shape, crop and share buttons are shown, save and
     * ad panels follow the view model, and the sliders, shape icon and both side panels are
     * hidden.
     */
    fun resetPanels() {
        shapeButton.showView()
        cropButton.showView()
        saveButton.setPanelVisibility(viewModel.saveButtonVisibility.value)
        adInfoPanel.setPanelVisibility(viewModel.computeAdVisibility())
        shareButton.showView()
        opacitySliderPanel.visibility = View.GONE
        sizeSliderPanel.visibility = View.GONE
        shapeIconButton.visibility = View.GONE
        hideShapeModePanel()
        hideColorPanel()
        paintPanelOnBackPressedCallback.isEnabled = false
        // In CROP mode the current crop, already mapped onto screenshot coordinates, is stored in
        // the view model.
        if (viewModel.editMode.value == EditMode.CROP) {
            viewModel.updateCropRect(getClampedCropRect())
        }
    }

    fun hideShapeModePanel() {
        shapeModePanel.hideGroup()
        shapeModePanelOnBackPressedCallback.isEnabled = false
    }

    /**
     * Turns a ToolSettings into the PhotoEditor's shape type, size and color. It also swaps the
     * tool icon on both tool buttons and draws a size and color preview icon for shapeIconButton.
     */
    fun applyBrushSettings(settings: ToolSettings) {
        var shapeType: ShapeType = ShapeType.Brush
        val color = settings.color
        val iconRes: Int
        // The icon depends only on the tool's ordinal. Ordinals 0 and 5 keep the default Brush
        // shape type, and a new enum entry would hit the throwing branch.
        when (settings.tool.ordinal) {
            0 -> iconRes = R.drawable.ic_tool_brush
            1 -> {
                shapeType = ShapeType.Oval
                iconRes = R.drawable.ic_tool_oval
            }
            2 -> {
                shapeType = ShapeType.Rectangle
                iconRes = R.drawable.ic_tool_rectangle
            }
            3 -> {
                shapeType = ShapeType.Line
                iconRes = R.drawable.ic_tool_line
            }
            4 -> {
                shapeType = ShapeType.Arrow()
                iconRes = R.drawable.ic_tool_arrow
            }
            5 -> iconRes = R.drawable.ic_tool_eraser
            else -> throw NoWhenBranchMatchedException()
        }
        // Opacity is a percentage and becomes the alpha byte of the shape color.
        val shapeColor = (settings.opacity * 255 / 100 shl 24) or (0xffffff and color)
        // Opacity 50 gives 50*255/100 = 127, an alpha of 0x7F, and opacity 100 gives 0xFF; shl
        // binds looser than * and /, so the scaling happens before the shift. The size is in dp
        // and becomes pixels here: size 10 at density 2.0 gives 20 px.
        val shapeSize = settings.size * resources.displayMetrics.density
        val shapeBuilder = ShapeBuilder()
        shapeBuilder.withShapeType(shapeType)
        shapeBuilder.withShapeSize(shapeSize)
        shapeBuilder.withShapeColor(shapeColor)
        photoEditor.setShape(shapeBuilder)
        // The eraser uses the same pixel size for its stroke and switches the editor to erasing.
        // Every other tool turns brush drawing mode on.
        if (settings.tool == ToolStyle.ERASER) {
            photoEditor.setBrushEraserSize(shapeSize)
            photoEditor.brushEraser()
        } else {
            photoEditor.setBrushDrawingMode(true)
        }
        shapeButton.setIconResource(iconRes)
        paintToolButton.setIconResource(iconRes)

        // Preview icon: a dot in the brush color, scaled by the brush size, inside two black rings.
        val ringWidth = 1.0f * resources.displayMetrics.density
        val strokeWidth = resources.displayMetrics.density * 2.0f
        val outerInset = resources.displayMetrics.density * 2.0f
        val previewSize = 20.0f * resources.displayMetrics.density
        val previewSizePx = (previewSize + 0.5f).toInt()
        val dot = ShapeDrawable(OvalShape())
        val dotPaint = dot.paint
        // Alpha is forced to 0xFF, so the preview dot is drawn opaque whatever the opacity
        // setting.
        dotPaint.color = color or 0xff000000.toInt()
        dotPaint.style = Paint.Style.FILL_AND_STROKE
        dotPaint.strokeWidth = strokeWidth
        val innerRing = ShapeDrawable(OvalShape())
        val innerRingPaint = innerRing.paint
        innerRingPaint.color = Color.BLACK
        innerRingPaint.style = Paint.Style.STROKE
        innerRingPaint.strokeWidth = ringWidth
        val outerRing = ShapeDrawable(OvalShape())
        outerRing.intrinsicWidth = previewSizePx
        outerRing.intrinsicHeight = previewSizePx
        val outerRingPaint = outerRing.paint
        outerRingPaint.color = Color.BLACK
        outerRingPaint.style = Paint.Style.STROKE
        outerRingPaint.strokeWidth = strokeWidth
        val layers = LayerDrawable(arrayOf<Drawable>(dot, innerRing, outerRing))
        // The dot shrinks toward the center as the brush gets smaller and never comes closer to
        // the edge than outerInset. At density 2.0 (preview 40 px, outer inset 4), size 10 dp
        // gives 20 px and an inset of (40+4-20)/2 = 12, so the inner ring sits 12 px in and the
        // dot 14 px. Size 30 dp gives 60 px and an inset of -8, which is clamped to 4.
        var dotInset = (previewSize + outerInset - shapeSize) / 2.0f
        if (dotInset < outerInset) {
            dotInset = outerInset
        }
        // Adding 0.5 before toInt rounds these non-negative values to the nearest pixel, and the
        // dot sits one ring width inside the inner ring.
        val ringInsetPx = (dotInset + 0.5f).toInt()
        val dotInsetPx = (ringWidth + dotInset + 0.5f).toInt()
        val outerInsetPx = (outerInset + 0.5f).toInt()
        layers.setLayerInset(0, dotInsetPx, dotInsetPx, dotInsetPx, dotInsetPx)
        layers.setLayerInset(1, ringInsetPx, ringInsetPx, ringInsetPx, ringInsetPx)
        layers.setLayerInset(2, outerInsetPx, outerInsetPx, outerInsetPx, outerInsetPx)
        shapeIconButton.setIcon(layers)
    }

    /**
     * Clears the saved and shared flags and the saved URI, shows the save button, hides cancel and
     * drops the shared editedBitmap. The reset button is only brought back when the editor has
     * cached edits, and it is never hidden here.
     */
    fun resetEditor() {
        viewModel.hasSaved = false
        viewModel.hasShared = false
        viewModel.savedUri = null
        hasPendingShape = false
        viewModel.saveButtonVisibility.value = View.VISIBLE
        cancelButton.hideView()
        editedBitmap = null
        if (!photoEditor.isCacheEmpty) {
            resetButton.showView()
            resetButton.isEnabled = true
        }
    }

    /**
     * Skips the system call when the view model already records the requested value, so repeated
     * calls from onStart and onResume cost little.
     */
    fun setExcludeFromRecents(exclude: Boolean) {
        if (exclude == viewModel.isExcludedFromRecents) return
        val appTasks = (applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager)
            .appTasks
        // Picks the app task whose id matches this activity's task.
        val task = appTasks.firstOrNull { it.taskInfo?.taskId == taskId }
        // With no matching task the flag in the view model stays unchanged, so the next call tries
        // again. The failure is logged and recorded through CrashReporter.
        if (task == null) {
            CrashReporter.log("excludeFromRecents: $exclude")
            CrashReporter.recordException(NullPointerException("getCurrentAppTask() returned null"))
            return
        }
        viewModel.isExcludedFromRecents = exclude
        task.setExcludeFromRecents(exclude)
    }

    /**
     * When Done is pressed, the edit field and the target view go to TextEditConfirmListener. No
     * other button is set, so closing the dialog any other way runs no listener.
     */
    fun showTextEditDialog(view: View, text: String) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_text_input, null)
        val editText = dialogView.findViewById<EditText>(R.id.editText)
        editText.setText(text)
        editText.requestFocus()
        val dialogBuilder = MaterialAlertDialogBuilder(this)
        dialogBuilder.setView(dialogView)
        dialogBuilder.setPositiveButton(
            R.string.done,
            TextEditConfirmListener(editText, view, this)
        )
        dialogBuilder.show()
    }

    fun showPercent(percent: Int) {
        percentText.text = "$percent%"
    }

    /**
     * Any result finishes the editor, whatever its request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // All three callbacks are tied to this activity's lifecycle and start disabled, so back
        // presses get the default handling until something enables them.
        paintPanelOnBackPressedCallback = onBackPressedDispatcher.addCallback(this, false, PanelBackPressedHandler(this, 0))
        shapeModePanelOnBackPressedCallback = onBackPressedDispatcher.addCallback(this, false, PanelBackPressedHandler(this, 1))
        colorPanelOnBackPressedCallback = onBackPressedDispatcher.addCallback(this, false, PanelBackPressedHandler(this, 2))

        val content = ScreenshotContent(this, 0)
        // The lazy views below are first touched after the content is set.
        setContent { content.Content() }

        cropPadding = resources.getDimensionPixelSize(R.dimen.shape_corner_length)
        animatedContainer
            .layoutTransition
            .addTransitionListener(transitionListener)
        photoEditorView
            .source
            .visibility = View.INVISIBLE
        // The crop view's own background is hidden, and its children animate in without a start
        // delay.
        cropView
            .apply {
                findViewById<View>(R.id.crop_background)
                    .visibility = View.GONE
                setOnSetCropOverlayReleasedListener(CropOverlayReleasedListener(this@ScreenshotActivity, 11))
                layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0L)
            }
        // Everything below needs a bitmap. With NoScreenshotState, none of the images, listeners
        // or coroutines below are set up.
        viewModel
            .takeUnless { it.screenshotState.value is NoScreenshotState }
            ?.bitmap
            ?.also { bitmap ->
                bottomPanel
                    .findViewById<ImageView>(R.id.screenshot)
                    .setImageBitmap(bitmap)
                photoEditorView
                    .source
                    .setImageBitmap(bitmap)
                // The overlay and the initial crop are built only on a fresh start; after
                // recreation onRestoreInstanceState rebuilds the overlay bitmap.
                if (bundle == null) {
                    // A blank alpha-only bitmap padded by cropPadding on every side, so the crop
                    // rect can reach past the screenshot's edges before getClampedCropRect maps it
                    // back.
                    val overlayBitmap = Bitmap.createBitmap(
                        bitmap.width + cropPadding * 2,
                        bitmap.height + cropPadding * 2,
                        Bitmap.Config.ALPHA_8
                    )
                    cropView
                        .setImageBitmap(overlayBitmap)
                    // Initial crop: the largest centered square of the overlay.
                    cropView
                        .setCropRect(
                            overlayBitmap
                                .width
                                .let { w ->
                                    val h = overlayBitmap.height
                                    // Example: a 1128x2388 overlay is taller than it is wide, so
                                    // offset = (2388-1128)/2 = 630 and the rect is (0, 630, 1128,
                                    // 1758). A 2000x1000 overlay gives offset 500 and (500, 0,
                                    // 1500, 1000).
                                    if (w >= h) {
                                        val offset = (w - h) / 2
                                        Rect(offset, 0, w - offset, h)
                                    } else {
                                        val offset = (h - w) / 2
                                        Rect(0, offset, w, h - offset)
                                    }
                                }
                        )
                }
                resetButton.setOnClickListener(ToolClickListener(this, 3))
                closeButton.setOnClickListener(ToolClickListener(this, 4))
                shapeButton.setOnClickListener(ToolClickListener(this, 5))
                cropButton.setOnClickListener(ToolClickListener(this, 6))
                textButton.setOnClickListener(ToolClickListener(this, 7))
                saveButton.setOnClickListener(ToolClickListener(this, 0))
                shareButton.setOnClickListener(ToolClickListener(this, 1))
                // One listener instance serves six tool buttons.
                val toolListener = ToolClickListener(this, 12)
                moreTool.setOnClickListener(toolListener)
                zoomTool.setOnClickListener(toolListener)
                clearTool.setOnClickListener(toolListener)
                undoTool.setOnClickListener(toolListener)
                redoTool.setOnClickListener(toolListener)
                eraseButton.setOnClickListener(toolListener)
                paintToolButton.setOnClickListener(ToolClickListener(this, 8))
                shapeIconButton.setOnClickListener(ToolClickListener(this, 9))
                sizeSliderPanel.setOnClickListener(ToolClickListener(this, 10))
                opacitySliderPanel.setOnClickListener(ToolClickListener(this, 11))
                // The state observer runs on Default within lifecycleScope, so it is cancelled
                // when the activity is destroyed.
                lifecycleScope.launch(
                    Dispatchers.Default,
                    block = ScreenshotStateObserver(viewModel, this)
                )
                photoEditor.setOnPhotoEditorListener(editorListener)
                // A non-null editedBitmap in the companion shows the cancel button and returns
                // before the startup task is launched.
                if (editedBitmap != null) {
                    cancelButton.apply {
                        setOnClickListener(ToolClickListener(this@ScreenshotActivity, 2))
                        visibility = View.VISIBLE
                    }
                    return
                }
                // The startup task runs only on a fresh start, not after recreation.
                if (bundle == null) {
                    lifecycleScope.launch(
                        Dispatchers.Default,
                        block = CoroutineTask(this, null, 4) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
    }

    /**
     * editedBitmap is cleared on every destroy, configuration changes included.
     */
    override fun onDestroy() {
        super.onDestroy()
        editedBitmap = null
        // When finishing, the task is kept out of recents unless keepInRecents is set. The cache
        // cleanup runs in GlobalScope, so it is not cancelled along with this activity's scopes.
        if (isFinishing) {
            if (!viewModel.keepInRecents.value) {
                setExcludeFromRecents(true)
            }
            GlobalScope.launch(block = CoroutineTask(CacheCleaner(this, viewModel.fileName), null, 1) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When PermissionHelper returns true, the save is launched in GlobalScope on
        // Main.immediate. It starts without a dispatch when already on the main thread and is not
        // tied to the activity lifecycle. Otherwise a denial snackbar is shown, but only while the
        // activity is still active.
        if (
            PermissionHelper.handlePermissionResult(
                this,
                bottomPanel,
                permissions,
                grantResults
            )
        ) {
            GlobalScope.launch(
                Dispatchers.Main.immediate,
                block = SaveScreenshotTask(this)
            )
            return
        }
        if (ActivityUtils.isActive(this)) {
            Snackbar
                .make(findViewById<View>(android.R.id.content), R.string.storage_permission_denied, Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)
        // Rebuilds the crop overlay at the same padded size, because onCreate skips it when a
        // bundle exists.
        viewModel.takeUnless { it.screenshotState.value is NoScreenshotState }?.bitmap?.also { bitmap ->
            cropView.setImageBitmap(
                Bitmap.createBitmap(
                    bitmap.width + cropPadding * 2,
                    bitmap.height + cropPadding * 2,
                    Bitmap.Config.ALPHA_8
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The share button is shown again on every resume once a screenshot exists.
        if (viewModel.screenshotState.value !is NoScreenshotState) {
            shareButton.showView()
        }
        setExcludeFromRecents(true)
        // StartupJob runs in viewModelScope, which lives on through configuration changes of this
        // activity.
        viewModel.viewModelScope.launch(
            Dispatchers.Default,
            block = StartupJob(0, third = viewModel, fourth = this)
        )
    }

    override fun onStart() {
        super.onStart()
        isShowing = true
        setExcludeFromRecents(true)
    }

    override fun onStop() {
        super.onStop()
        // The static screenshot is dropped on every stop.
        CrashReporter.log("Nullifying sScreenshot")
        screenshotBitmap = null
        canRestart = true
        isShowing = false
        // Leaving the screen, rather than recreating it, finishes the activity whenever the view
        // model records the task as excluded from recents, which onStart and onResume request.
        if (!isChangingConfigurations && viewModel.isExcludedFromRecents) {
            finish()
        }
    }

    suspend fun prepareBitmap(): Bitmap {
        val bitmap = viewModel.bitmap
        // Without cached edits the view model's bitmap is returned as is; otherwise ApplyEditsTask
        // runs on Default with it.
        if (!photoEditor.isCacheEmpty) {
            return withContext(Dispatchers.Default, ApplyEditsTask(this, bitmap))
        }
        return bitmap
    }

    suspend fun createShareIntent(fullSize: Boolean, rect: Rect?): Intent {
        return withContext(Dispatchers.Default, ShareIntentTask(this, fullSize, rect))
    }

    /** The interstitial cache that a save shows an ad from. */
    val adLoader: InterstitialLoader
        get() = viewModel.interstitialLoader

    /** Writes the prepared bitmap, cropped to [rect] when there is one, to the gallery; true when it was written. */
    suspend fun saveScreenshot(viewModel: ScreenshotViewModel, rect: Rect?): Boolean {
        val bitmap = prepareBitmap()
        // Edits are applied on Default by prepareBitmap before the write switches to IO.
        return withContext(Dispatchers.IO, ScreenshotSaver(rect, viewModel, bitmap, null) as suspend CoroutineScope.() -> Boolean)
    }

    /** Shows the first cached interstitial, even one older than an hour. */
    fun showLoadedAd() {
        // removeFirstOrNull takes the ad out of the cache, so each cached ad is shown at most
        // once. With none cached, nothing is shown or recorded.
        val cached = viewModel.interstitialLoader.cachedAds.removeFirstOrNull() ?: return
        cached.ad.show(this)
        viewModel.recordAdShown()
    }

    /** The save's result, once the interstitial has closed. */
    fun onScreenshotSaved(saved: Boolean) {
        // The toast uses the application context, so it holds no reference to this activity.
        val message = if (saved) R.string.toast_notification_info_sent else R.string.toast_screenshot_error_default
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    /** The purchase offer has closed: it counts as the ad of this save. */
    fun onPromoClosed(viewModel: ScreenshotViewModel) {
        viewModel.recordAdShown()
    }

    fun setProgressVisible(visible: Boolean) {
        // findViewById can return null before the progress view exists, and then nothing changes.
        findViewById<View>(R.id.progress)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        @Volatile
        @JvmField
        var isShowing = false

        @Volatile
        @JvmField
        var screenshotBitmap: Bitmap? = null

        @Volatile
        @JvmField
        var editedBitmap: Bitmap? = null

        /**
         * One interpolator is shared by all the show and hide animations below.
         */
        @JvmField
        val interpolator = FastOutSlowInInterpolator()

        @Volatile
        @JvmField
        var canRestart = true

        /**
         * Shrinks and fades the group and slides it down by half its height over 300 ms, setting
         * GONE only when the animation ends. A group that is not visible is left alone.
         */
        fun ViewGroup.hideGroup() {
            if (visibility != View.VISIBLE) return
            animate()
                .setInterpolator(interpolator)
                .setDuration(300L)
                .alpha(0.0f)
                .scaleX(0.0f)
                .scaleY(0.0f)
                .translationY(height / 2.0f)
                .withEndAction {
                    visibility = View.GONE
                }
        }

        /**
         * Reverses hideGroup. VISIBLE is set as the animation starts, so the group grows back from
         * its hidden scale and offset.
         */
        fun ViewGroup.showGroup() {
            if (visibility == View.VISIBLE) return
            animate()
                .setInterpolator(interpolator)
                .setDuration(300L)
                .alpha(1.0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationY(0.0f)
                .withStartAction { visibility = View.VISIBLE }
        }

        /**
         * The same as hideGroup without the slide.
         */
        fun View.hideView() {
            if (visibility != View.VISIBLE) return
            animate()
                .setInterpolator(interpolator)
                .setDuration(300L)
                .alpha(0.0f)
                .scaleX(0.0f)
                .scaleY(0.0f)
                .withEndAction { visibility = View.GONE }
        }

        /**
         * Ends INVISIBLE rather than GONE, so the view keeps its layout space.
         */
        fun View.fadeOutView() {
            if (visibility != View.VISIBLE) return
            animate()
                .setInterpolator(interpolator)
                .setDuration(300L)
                .alpha(0.0f)
                .scaleX(0.0f)
                .scaleY(0.0f)
                .withEndAction { visibility = View.INVISIBLE }
        }

        fun View.showView() {
            if (visibility == View.VISIBLE) return
            animate()
                .setInterpolator(interpolator)
                .setDuration(300L)
                .alpha(1.0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .withStartAction { visibility = View.VISIBLE }
        }

        /**
         * Maps a View visibility constant to the matching animation. Any other value is ignored.
         */
        fun View.setPanelVisibility(newVisibility: Int) {
            when (newVisibility) {
                View.INVISIBLE -> {
                    fadeOutView()
                }

                View.VISIBLE -> {
                    showView()
                }

                View.GONE -> {
                    hideView()
                }
            }
        }
    }
}
