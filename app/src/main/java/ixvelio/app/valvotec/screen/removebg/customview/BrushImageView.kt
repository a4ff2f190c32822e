package ixvelio.app.valvotec.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import editor.BrushMode

/** One brush stroke in image pixels: points (x, y pairs), radius and mode. */
class BrushStroke(val mode: BrushMode, val radius: Float, val points: FloatArray)

/**
 * The cut-out as a mask over the original image: erase clears mask pixels, restore sets them
 * again, and [result] is the original showing through the mask.
 */
class BrushImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var brushRadius = 30f
    var scale = 1f
    /** The strokes painted over the mask, and [redoStrokes], those undone that can be redone. */
    var applied: List<BrushStroke> = emptyList()
    var redoStrokes: List<BrushStroke> = emptyList()
    var original: Bitmap? = null
        private set
    var result: Bitmap? = null
        private set
    var preview = false
        set(value) { field = value; invalidate() }
    var showOriginal = false
        set(value) { field = value; invalidate() }
    private var cutoutAlpha = IntArray(0)
    private var mask = IntArray(0)
    private val faded = Paint().apply { alpha = 64 }

    fun setImage(cutout: Bitmap, original: Bitmap) {
        val width = cutout.width
        cutoutAlpha = IntArray(width * cutout.height).also { cutout.getPixels(it, 0, width, 0, 0, width, cutout.height) }
        for (i in cutoutAlpha.indices) cutoutAlpha[i] = Color.alpha(cutoutAlpha[i])
        this.original = original
        result = Bitmap.createBitmap(width, cutout.height, Bitmap.Config.ARGB_8888)
        replay()
    }

    /** Paints a stroke just added to [applied]. */
    fun addStroke(stroke: BrushStroke) {
        paint(stroke)
        compose()
    }

    /** The mask from the cut-out again, with every stroke painted over it. */
    fun replay() {
        if (result == null) return
        mask = cutoutAlpha.copyOf()
        applied.forEach(::paint)
        compose()
    }

    /** The mask as a black image whose alpha is the mask. */
    fun maskBitmap(): Bitmap? {
        val image = result ?: return null
        val pixels = IntArray(mask.size) { Color.argb(mask[it], 0, 0, 0) }
        return Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
    }

    private fun paint(stroke: BrushStroke) {
        val image = result ?: return
        val value = if (stroke.mode == BrushMode.ERASE) 0 else 255
        val r = stroke.radius.toInt()
        for (p in stroke.points.indices step 2) {
            val cx = stroke.points[p].toInt()
            val cy = stroke.points[p + 1].toInt()
            for (y in maxOf(0, cy - r)..minOf(image.height - 1, cy + r)) {
                for (x in maxOf(0, cx - r)..minOf(image.width - 1, cx + r)) {
                    if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) mask[y * image.width + x] = value
                }
            }
        }
    }

    private fun compose() {
        val image = result ?: return
        val source = original ?: return
        val pixels = IntArray(mask.size)
        source.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        for (i in pixels.indices) pixels[i] = (pixels[i] and 0xFFFFFF) or (minOf(mask[i], Color.alpha(pixels[i])) shl 24)
        image.setPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val image = result ?: return
        canvas.save()
        canvas.translate((width - image.width * scale) / 2, (height - image.height * scale) / 2)
        canvas.scale(scale, scale)
        if (showOriginal) {
            canvas.drawBitmap(original!!, 0f, 0f, null)
        } else {
            if (!preview) canvas.drawBitmap(original!!, 0f, 0f, faded)
            canvas.drawBitmap(image, 0f, 0f, null)
        }
        canvas.restore()
    }
}
