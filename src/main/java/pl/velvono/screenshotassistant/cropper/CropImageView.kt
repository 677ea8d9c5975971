/*
 * Places a third-party crop view inside a frame that also draws a translucent black layer beneath
 * it, and sizes and centres that cropper itself. setImageBitmap keeps the bitmap for onMeasure and
 * requests a new layout, so the cropper's size is recomputed for each image. Until a bitmap is
 * set, onMeasure returns early and the cropper keeps the full size the frame gives it. The crop
 * rectangle is read and written straight through to the cropper.
 */
package pl.velvono.screenshotassistant.cropper

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.math.roundToInt
import pl.velvono.screenshotassistant.R

/** The editor's crop view: the served image cropper's view over a dimming background. */
class CropImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val cropper = com.canhub.cropper.CropImageView(context, null)

    init {
        addView(View(context).apply {
            id = R.id.crop_background
            // An alpha of 0x99 over black gives about 60% opacity.
            setBackgroundColor(0x99000000.toInt())
        }, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(cropper, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Animates the children as they are added, removed or change visibility.
        layoutTransition = LayoutTransition()
    }

    /** The crop window in the image's pixels. */
    val cropRect: Rect
        get() = cropper.cropRect ?: Rect()

    fun setCropRect(rect: Rect) {
        cropper.cropRect = rect
    }

    /** The overlay: the screenshot padded by shape_corner_length on every side. */
    private var overlay: Bitmap? = null

    /**
     * Twice the corner length, because the overlay is padded on both sides of each axis; onMeasure
     * subtracts this to get the screenshot's own size.
     */
    private val padding = 2 * resources.getDimensionPixelSize(R.dimen.shape_corner_length)

    fun setImageBitmap(bitmap: Bitmap) {
        overlay = bitmap
        cropper.setImageBitmap(bitmap)
        requestLayout()
    }

    /**
     * The cropper is sized to show the overlay at the scale at which the photo view shows the screenshot (centred, at
     * most at its own size), so the crop window lies over the part of the screenshot that it crops; the padding may
     * reach past this view's edges.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val image = overlay ?: return
        // Example: a 1000×2000 frame and a 1120×2120 overlay with a padding of 120 give min(1,
        // 1000/1000, 2000/2000) = 1, so the cropper is 1120×2120. In a 500×2000 frame the scale is
        // min(1, 0.5, 1) = 0.5 and the cropper is 560×1060. The 1 caps the scale so a small
        // screenshot is never enlarged.
        val scale = minOf(1f, measuredWidth / (image.width - padding).toFloat(), measuredHeight / (image.height - padding).toFloat())
        cropper.measure(
            MeasureSpec.makeMeasureSpec((image.width * scale).roundToInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((image.height * scale).roundToInt(), MeasureSpec.EXACTLY),
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Centred even when the cropper is larger than the frame; x and y then go negative and the
        // padding overhangs equally, 60 px on each side in the first example above.
        val x = (width - cropper.measuredWidth) / 2
        val y = (height - cropper.measuredHeight) / 2
        // Runs after super.onLayout, so this position replaces the full-frame layout the
        // FrameLayout gave the cropper.
        cropper.layout(x, y, x + cropper.measuredWidth, y + cropper.measuredHeight)
    }

    fun setOnSetCropOverlayReleasedListener(listener: com.canhub.cropper.CropImageView.OnSetCropOverlayReleasedListener) =
        cropper.setOnSetCropOverlayReleasedListener(listener)
}
