package ja.burhanrashid52.photoeditor

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.WorkerThread
import unnamed.CustomEffect
import unnamed.DrawingView
import unnamed.ErrorLogger
import unnamed.FilterImageView
import unnamed.PhotoFilter
import unnamed.SourceImageView
import unnamed.StyleableAttrs

/**
 * PhotoEditorView
 *
 *
 * Editor responsible for viewing on photo on which different filters are applied or drawing is
 * done.
 *
 */
class PhotoEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /***
     * This ImageView will be used to show the final filter applied image
     * or we can say use to hold filtered image [FilterImageView]
     */
    private val filterView: FilterImageView

    /***
     * Drawing view
     * [DrawingView]
     */
    internal val drawingView: DrawingView

    /***
     * Source image view on which filters will be applied
     * [SourceImageView]
     */
    private val sourceImageView: SourceImageView

    val source: ImageView
        get() = sourceImageView

    /**
     * Reassigning this rebuilds only the source's layout params; null attrs skips the XML lookup,
     * so the drawable already shown is kept.
     */
    internal var clipSourceImage: Boolean = false
        set(clipSourceImage) {
            field = clipSourceImage

            val imageSrcParams = configureSource(null)

            sourceImageView.layoutParams = imageSrcParams
        }

    init {
        sourceImageView = SourceImageView(context)

        val imageSrcParams = configureSource(attrs)

        // Used to hold final image on which filters are applied
        filterView = FilterImageView(context).also {
            // At the initial stage set it to gone
            it.visibility = View.GONE
            // Set Id to filter view
            it.id = 3
        }

        // The width fills the parent, and the top and bottom follow the source image (id 1), so
        // the filter output covers the same vertical band as the image.
        val imgFilterParam = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
            // align this view at center of parent layout
            it.addRule(CENTER_IN_PARENT, TRUE)
            // anchored to the source image (id 1)
            it.addRule(ALIGN_TOP, 1)
            it.addRule(ALIGN_BOTTOM, 1)
        }

        sourceImageView.setOnImageChangedListener(object : SourceImageView.OnImageChangedListener {
            override fun onBitmapLoaded(sourceBitmap: Bitmap?) {
                filterView.setSourceBitmap(sourceBitmap)
                if (BuildConfig.DEBUG) Log.d("PhotoEditorView", "onBitmapLoaded() called with: sourceBitmap = [$sourceBitmap]")
            }
        })

        drawingView = DrawingView(context).also {
            // At the initial stage set it to gone
            it.visibility = View.GONE
            // just assign an ID
            it.id = 2
        }

        // Pinned to all four edges of the source image, so drawing stays within the image bounds,
        // including when clipSourceImage narrows the source.
        val drawingViewParams: LayoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
            // align this view at center of parent layout
            it.addRule(CENTER_IN_PARENT, TRUE)
            // anchored to the source image (id 1)
            it.addRule(ALIGN_TOP, 1)
            it.addRule(ALIGN_BOTTOM, 1)

            it.addRule(ALIGN_LEFT, 1)
            it.addRule(ALIGN_RIGHT, 1)
        }

        // Add order sets stacking: source at the bottom, the filter over it, and drawing on top so
        // strokes stay visible over a filtered image.
        addView(sourceImageView, imageSrcParams)
        addView(filterView, imgFilterParam)
        addView(drawingView, drawingViewParams)

    }

    private fun configureSource(attrs: AttributeSet?): LayoutParams {
        sourceImageView.also {
            // Id 1 is the anchor referenced by the filter and drawing view rules; changing it
            // detaches both overlays.
            it.id = 1
            it.adjustViewBounds = true
            it.scaleType = ImageView.ScaleType.CENTER_INSIDE

            attrs?.let { attrsSafe ->
                context.obtainStyledAttributes(attrsSafe, StyleableAttrs.PhotoEditorView).apply {
                    // first attribute of the styleable holds the source drawable
                    getDrawable(0)?.let(it::setImageDrawable)
                    recycle()
                }
            }
        }

        // When clipping, the source wraps its content width, so overlays aligned to its left and
        // right edges shrink to the displayed image.
        val imageSrcParams = if (clipSourceImage) {
            LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        } else {
            LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }.apply {
            addRule(CENTER_IN_PARENT, TRUE)
        }
        return imageSrcParams
    }

    internal fun setFilterEffect(customEffect: CustomEffect) {
        filterView.visibility = View.VISIBLE
        filterView.setFilterEffect(customEffect)
    }

    /**
     * The filter view is shown before the effect is set, so it stays visible and later hides the
     * source.
     */
    internal fun setFilterEffect(filterType: PhotoFilter?) {
        filterView.visibility = View.VISIBLE
        filterView.setFilterEffect(filterType)
    }

    @WorkerThread
    suspend fun saveBitmap(): Bitmap? {
        // A visible filter view means its rendered bitmap becomes the new source and the filter
        // view is hidden, so the next save reads the source directly. If rendering throws, null is
        // returned and both views stay unchanged.
        if (filterView.visibility == View.VISIBLE) {
            val bitmap = try {
                filterView.saveBitmap()
            } catch (throwable: Throwable) {
                ErrorLogger.log("Couldn't save bitmap with filter", throwable)
                return null
            }
            sourceImageView.setImageBitmap(bitmap)
            filterView.visibility = View.GONE
            return bitmap
        }
        return sourceImageView.bitmap!!
    }

}
