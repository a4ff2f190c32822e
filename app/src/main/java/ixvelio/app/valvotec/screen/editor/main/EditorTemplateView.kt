package ixvelio.app.valvotec.screen.editor.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ImageRequest
import ixvelio.app.valvotec.util.FontUtils
import editormenu.EditorMenuItem
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Position
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.valvotec.util.ShadowUtils
import kotlin.math.cos
import kotlin.math.sin

/**
 * The template as the editor shows it, in its aspect ratio: its background colour and picture, then
 * its layers from the bottom up, each at its position, turned and flipped, with its shadow, and
 * framed while locked. A position is in shares of the template: its center, and its scale, an
 * image's width or a text's size over the template's width; a layer without one sits in the middle,
 * an image half as wide as the template, a text a tenth.
 */
class EditorTemplateView(context: Context) : View(context) {
    var aspectRatio = AspectRatio(1, 1)
        set(value) { field = value; invalidate() }
    var templateColor = Color.WHITE
        set(value) { field = value; invalidate() }
    var backgroundUrl: String? = null
        set(value) { field = value; invalidate() }

    /** The layers as the main menu lists them, top layer first. */
    var layers: List<EditorMenuItem> = emptyList()
        set(value) { field = value; invalidate() }
    val positions = HashMap<String, Position>()
    private val pictures = HashMap<String, Bitmap?>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lockFrame = Paint().apply { style = Paint.Style.STROKE; color = Color.GRAY; strokeWidth = 4f }

    override fun onDraw(canvas: Canvas) {
        val scale = minOf(width.toFloat() / aspectRatio.width, height.toFloat() / aspectRatio.height)
        val templateWidth = aspectRatio.width * scale
        val templateHeight = aspectRatio.height * scale
        canvas.translate((width - templateWidth) / 2, (height - templateHeight) / 2)
        canvas.clipRect(0f, 0f, templateWidth, templateHeight)
        canvas.drawColor(templateColor)
        picture(backgroundUrl)?.let { canvas.drawBitmap(it, null, RectF(0f, 0f, templateWidth, templateHeight), null) }
        for (layer in layers.asReversed()) {
            val position = positions[layer.id]
            val size = (position?.scale ?: if (layer is EditorMenuTextItem) 0.1f else 0.5f) * templateWidth
            canvas.save()
            canvas.translate((position?.center?.x ?: 0.5f) * templateWidth, (position?.center?.y ?: 0.5f) * templateHeight)
            canvas.rotate(layer.angle.toFloat())
            canvas.scale(if (layer.flipHorizontal) -1f else 1f, if (layer.flipVertical) -1f else 1f)
            val shadow = layer.shadow
            if (!ShadowUtils.isNone(shadow)) {
                // Each preset falls to its side; the direction turns it further, in degrees.
                val angle = Math.toRadians((SHADOW_ANGLES[shadow.id] ?: 90.0) + shadow.direction.toDouble())
                val distance = shadow.distance * templateWidth / 360
                canvas.save()
                canvas.translate((distance * cos(angle)).toFloat(), (distance * sin(angle)).toFloat())
                paint.maskFilter = if (shadow.blur > 0) BlurMaskFilter(shadow.blur / 4f + 1, BlurMaskFilter.Blur.NORMAL) else null
                drawLayer(canvas, layer, size, shadow.color, shadow.intensity)
                paint.maskFilter = null
                canvas.restore()
            }
            val bounds = drawLayer(canvas, layer, size, null, 100)
            if (layer.isLocked && bounds != null) canvas.drawRect(bounds, lockFrame)
            canvas.restore()
        }
    }

    /** Draws the layer around the origin, all in [tint] when it is given; answers where it drew. */
    private fun drawLayer(canvas: Canvas, layer: EditorMenuItem, size: Float, tint: Int?, opacity: Int): RectF? {
        paint.colorFilter = tint?.let { PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN) }
        if (layer is EditorMenuImageItem) {
            val picture = picture(layer.url) ?: return null
            val bounds = RectF(-size / 2, -size * picture.height / picture.width / 2, size / 2, size * picture.height / picture.width / 2)
            paint.alpha = 255 * opacity / 100
            canvas.drawBitmap(picture, null, bounds, paint)
            return bounds
        }
        val text = (layer as EditorMenuTextItem).textItem
        val content = text.content.orEmpty()
        paint.textSize = size
        paint.typeface = FontUtils.typeface(text.font, text.textStyle)
        paint.textAlign = ALIGNMENTS[text.alignment] ?: Paint.Align.CENTER
        val outline = layer.outline
        if (outline != null) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = outline.width.toFloat()
            paint.color = tint ?: outline.color
            paint.alpha = paint.alpha * outline.opacity / 100 * opacity / 100 * layer.opacity / 100
            canvas.drawText(content, 0f, size / 3, paint)
            paint.style = Paint.Style.FILL
        }
        paint.color = tint ?: text.textColor
        paint.alpha = paint.alpha * opacity / 100 * layer.opacity / 100
        canvas.drawText(content, 0f, size / 3, paint)
        val textWidth = paint.measureText(content)
        val left = when (paint.textAlign) { Paint.Align.LEFT -> 0f; Paint.Align.RIGHT -> -textWidth; else -> -textWidth / 2 }
        return RectF(left, -size * 2 / 3, left + textWidth, size / 2)
    }

    /** The picture at [url]; null until it has loaded, and the view draws again once it has. */
    private fun picture(url: String?): Bitmap? {
        if (url == null) return null
        if (url !in pictures) {
            pictures[url] = null
            context.imageLoader.enqueue(ImageRequest.Builder(context).data(url).allowHardware(false)
                .target { pictures[url] = it.toBitmap(); invalidate() }.build())
        }
        return pictures[url]
    }

    companion object {
        private val SHADOW_ANGLES = mapOf("below" to 90.0, "right" to 0.0, "below_right" to 45.0, "below_left" to 135.0)
        private val ALIGNMENTS = mapOf("left" to Paint.Align.LEFT, "center" to Paint.Align.CENTER, "right" to Paint.Align.RIGHT)
    }
}
