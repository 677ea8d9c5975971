/*
 * Builds one of the screenshot editor's views or helpers the first time the activity asks for it,
 * chosen by the index the activity passes in. Apart from the two indices that build the layout and
 * the photo editor, every index looks its id up in IDS inside activity.editorLayout. Those lookups
 * therefore need the layout to exist already, and the photo editor needs photoEditorView. For the
 * slider, tool and colour panels, the lookup also attaches listeners that write through
 * viewModel.changeToolSettings and then close the panel or update the percent text.
 */
package unnamed

import android.view.View
import com.google.android.material.slider.Slider
import ja.burhanrashid52.photoeditor.PhotoEditor
import pl.velvono.screenshotassistant.R
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity

/**
 * The editor's views, by the index that the activity's fields name: 10 is the inflated editor layout, 13 the photo
 * editor on its photo view, the others views of that layout. Building a panel also wires its controls.
 */
class ActivityLazyInitializer(private val activity: ScreenshotActivity, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        when (index) {
            10 -> return activity.layoutInflater.inflate(R.layout.activity_screenshot, null)
            13 -> return PhotoEditor.Builder(activity, activity.photoEditorView)
                .setPinchTextScalable(true)
                .build()
        }
        // The zeros in IDS belong to 10 and 13, which return before this lookup; an index above 29
        // throws.
        val view = activity.editorLayout.findViewById<View>(IDS[index])
        when (index) {
            // For 3 and 4 the value returned is still the panel, while the slider found inside it
            // is what gets set up.
            3, 4 -> view.findViewById<Slider>(if (index == 3) R.id.size_slider else R.id.opacity_slider).apply {
                val settings = activity.viewModel.toolSettings
                // coerceIn stops a stored value outside the slider's range from reaching Slider,
                // which throws on such values. For example, on a 1 to 100 range a stored 150 shows
                // as 100.
                value = (if (index == 3) settings.size else settings.opacity).toFloat().coerceIn(valueFrom, valueTo)
            }.addOnChangeListener { _, value, fromUser ->
                if (fromUser) {
                    activity.viewModel.changeToolSettings {
                        if (index == 3) it.copy(size = value.toInt()) else it.copy(opacity = value.toInt())
                    }
                    // Opacity goes through showPercent, while size writes the bare number into
                    // percentText.
                    if (index == 4) activity.showPercent(value.toInt())
                    else activity.percentText.text = value.toInt().toString()
                }
            }
            15 -> TOOLS.forEachIndexed { ordinal, id ->
                view.findViewById<View>(id).setOnClickListener {
                    // The button's position in TOOLS picks the entry of ToolStyle.entries, so
                    // TOOLS must not be longer than the list of entries.
                    activity.viewModel.changeToolSettings { it.copy(tool = ToolStyle.entries[ordinal]) }
                    activity.hideShapeModePanel()
                }
            }
            16 -> COLORS.forEach { (id, color) ->
                view.findViewById<View>(id).setOnClickListener {
                    activity.viewModel.changeToolSettings { it.copy(color = color) }
                    activity.hideColorPanel()
                }
            }
        }
        return view
    }

    companion object {
        /**
         * Indexed by the same number the activity passes in, 0 to 29.
         */
        private val IDS = intArrayOf(
            R.id.paint_tool_button, R.id.shape_icon_button, R.id.bottom_panel, R.id.size_slider_panel,
            R.id.opacity_slider_panel, R.id.erase_button, R.id.undo_button, R.id.redo_button, R.id.clear_button,
            R.id.zoom_button, 0, R.id.more_button, R.id.percent_text, 0, R.id.animated_container,
            R.id.shape_mode_panel, R.id.color_panel, R.id.photo_editor_view, R.id.crop_view, R.id.reset_button,
            R.id.close_button, R.id.confirm_button, R.id.shape_button, R.id.sticker_button, R.id.paint_button,
            R.id.color_tool_button, R.id.cancel_button, R.id.paint_mode_panel, R.id.brush_button, R.id.size_button,
        )

        /** The tool chooser's buttons, in the order of ToolStyle. */
        private val TOOLS = intArrayOf(
            R.id.tool_brush, R.id.tool_oval, R.id.tool_rectangle, R.id.tool_line, R.id.tool_arrow, R.id.tool_eraser,
        )

        /**
         * Each colour is an opaque ARGB value. toInt keeps the bit pattern, so colours above
         * Int.MAX_VALUE, such as white, become negative ints.
         */
        private val COLORS = listOf(
            R.id.color_red to 0xFFF44336.toInt(), R.id.color_yellow to 0xFFFFEB3B.toInt(),
            R.id.color_green to 0xFF4CAF50.toInt(), R.id.color_blue to 0xFF2196F3.toInt(),
            R.id.color_black to 0xFF000000.toInt(), R.id.color_white to 0xFFFFFFFF.toInt(),
        )
    }
}
