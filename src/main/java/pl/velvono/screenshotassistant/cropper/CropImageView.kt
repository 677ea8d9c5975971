package pl.velvono.screenshotassistant.cropper

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import pl.velvono.screenshotassistant.R

/** The editor's crop view: the served image cropper's view over a dimming background. */
class CropImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val cropper = com.canhub.cropper.CropImageView(context, null)

    init {
        addView(View(context).apply {
            id = R.id.crop_background
            setBackgroundColor(0x99000000.toInt())
        }, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(cropper, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutTransition = LayoutTransition()
    }

    /** The crop window in the image's pixels. */
    val cropRect: Rect
        get() = cropper.cropRect ?: Rect()

    fun setCropRect(rect: Rect) {
        cropper.cropRect = rect
    }

    fun setImageBitmap(bitmap: Bitmap) = cropper.setImageBitmap(bitmap)

    fun setOnSetCropOverlayReleasedListener(listener: com.canhub.cropper.CropImageView.OnSetCropOverlayReleasedListener) =
        cropper.setOnSetCropOverlayReleasedListener(listener)
}
