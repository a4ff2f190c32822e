/*
 * Paints a rounded rectangle of one colour into a float copy of its bounds, shrunk when the card
 * wants room for its shadow. onBoundsChange refreshes that copy and draw only reads it. Changes to
 * padding, radius or the inset flags therefore need another updateBounds call before they show.
 */
package cards

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** A rounded rectangle of one colour, inset by [padding] when the card asks for room for its shadow. */
class RoundedDrawable(color: Int, var radius: Float) : Drawable() {
    var padding = 0f
    var insetForPadding = false
    var insetForRadius = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val boundsF = RectF()

    fun updateBounds(bounds: Rect?) {
        val area = bounds ?: getBounds()
        boundsF.set(area.left.toFloat(), area.top.toFloat(), area.right.toFloat(), area.bottom.toFloat())
        if (insetForPadding) {
            // With insetForRadius on, the side inset grows by (1 − cos 45°) × radius. For example,
            // padding 4 and radius 10 give 4 + 2.93 = 6.93.
            val horizontal = if (insetForRadius) (padding + (1 - RoundedShadow.CORNER_FACTOR) * radius).toFloat() else padding
            // The vertical inset also multiplies padding by 1.5, so the same values give 6 + 2.93
            // = 8.93.
            val vertical = RoundedShadow.verticalPadding(padding, radius, insetForRadius)
            boundsF.inset(horizontal, vertical)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateBounds(bounds)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
