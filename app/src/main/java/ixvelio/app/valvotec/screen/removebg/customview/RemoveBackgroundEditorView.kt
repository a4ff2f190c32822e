/*
 * Wraps a BrushImageView in a touch pad. The touch points of each gesture are mapped from view to
 * image pixels and become one BrushStroke, which is pushed on the undo stack and painted into the
 * mask. Undo and redo move strokes between the two stacks. Each load, stroke, undo and redo
 * refreshes the mini-map and bumps historyVersion. setImage must come first: fitting and painting
 * wait for the image view's result, and touches return false until it exists.
 */
package ixvelio.app.valvotec.screen.removebg.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import editor.BrushMode
import ixvelio.app.valvotec.customview.MiniMapImageView
import java.util.Stack
import kotlinx.coroutines.flow.MutableStateFlow

/** The photo at [source] when it has [cutout]'s size, else [cutout]: the picture the brush mask shows. */
fun Context.pictureUnderMask(cutout: Bitmap, source: Uri?): Bitmap =
    source?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        ?.takeIf { it.width == cutout.width && it.height == cutout.height } ?: cutout

/** The brush pad of the cut-out editor: strokes drawn here paint the BrushImageView's mask. */
class RemoveBackgroundEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    class Binding(val editCutoutView: BrushImageView)

    /** View pixels per image pixel: the image fits the pad. */
    class Engine(var scale: Float = 1f)

    val binding = Binding(BrushImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) })
    val engine = Engine()
    var brushSize = 60f
    var brushMode = BrushMode.ERASE
    var undoStack = Stack<BrushStroke>()
        private set
    var redoStack = Stack<BrushStroke>()
        private set
    /** Counts the changes of the history. */
    val historyVersion = MutableStateFlow(0)
    private var imagePath: String? = null
    private var source: Uri? = null
    private var brushListener: ((Boolean) -> Unit)? = null
    private var miniMap: MiniMapImageView? = null
    private var points = ArrayList<Float>()

    /**
     * The stacks are shared, not copied: the undo stack becomes the image view's applied list, so
     * later pushes and pops change what replay paints.
     */
    fun setHistory(undo: Stack<BrushStroke>, redo: Stack<BrushStroke>) {
        undoStack = undo
        redoStack = redo
        binding.editCutoutView.applied = undo
        binding.editCutoutView.redoStrokes = redo
        binding.editCutoutView.replay()
        changed()
    }

    fun canUndo() = undoStack.isNotEmpty()

    fun undo() {
        if (undoStack.isEmpty()) return
        redoStack.push(undoStack.pop())
        // A painted stroke cannot be removed alone, so the mask is rebuilt from the cut-out with
        // the remaining strokes.
        binding.editCutoutView.replay()
        changed()
    }

    fun redo() {
        if (redoStack.isEmpty()) return
        // push returns its argument, so the redone stroke is painted over the current mask without
        // a full replay.
        binding.editCutoutView.addStroke(undoStack.push(redoStack.pop()))
        changed()
    }

    fun setOnBrushChangeListener(listener: (Boolean) -> Unit) {
        brushListener = listener
    }

    fun setMiniMapView(view: MiniMapImageView) {
        miniMap = view
        view.setImageBitmap(binding.editCutoutView.result)
    }

    /** Loads the cut-out at [path] over the image at [source]; false when it cannot be read. */
    fun setImage(path: String, source: Uri?): Boolean {
        imagePath = path
        this.source = source
        // Path and source are kept even when decoding fails, so redraw tries them again.
        val cutout = BitmapFactory.decodeFile(path) ?: return false
        binding.editCutoutView.setImage(cutout, context.pictureUnderMask(cutout, source))
        fit()
        changed()
        return true
    }

    /** Reads the cut-out again and repaints the strokes over it. */
    fun redraw(callback: (Boolean) -> Unit) = callback(imagePath?.let { setImage(it, source) } ?: false)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fit()
    }

    private fun fit() {
        val image = binding.editCutoutView.result ?: return
        // The image fits the pad: 1000×500 in a 500×500 view gives min(0.5, 1.0) = 0.5; before
        // layout the last scale stays.
        if (width > 0 && height > 0) engine.scale = minOf(width.toFloat() / image.width, height.toFloat() / image.height)
        binding.editCutoutView.scale = engine.scale
        // brushSize is a diameter in view pixels: 60 at scale 0.5 gives radius 60 / 0.5 / 2 = 60
        // image pixels.
        binding.editCutoutView.brushRadius = brushSize / engine.scale / 2
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val image = binding.editCutoutView.result ?: return false
        // Reverses the image view's centring and scaling: a 500-wide image at scale 0.5 in a
        // 400-wide view maps x 200 to (200 - 75) / 0.5 = 250.
        val x = (event.x - (width - image.width * engine.scale) / 2) / engine.scale
        val y = (event.y - (height - image.height * engine.scale) / 2) / engine.scale
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                points = arrayListOf(x, y)
                brushListener?.invoke(true)
            }
            MotionEvent.ACTION_MOVE -> points.addAll(listOf(x, y))
            MotionEvent.ACTION_UP -> {
                points.addAll(listOf(x, y))
                val stroke = BrushStroke(brushMode, binding.editCutoutView.brushRadius, points.toFloatArray())
                binding.editCutoutView.addStroke(undoStack.push(stroke))
                // A new stroke ends any redo history.
                redoStack.clear()
                brushListener?.invoke(false)
                changed()
            }
            // A cancelled gesture paints nothing.
            MotionEvent.ACTION_CANCEL -> brushListener?.invoke(false)
        }
        return true
    }

    private fun changed() {
        miniMap?.setImageBitmap(binding.editCutoutView.result)
        historyVersion.value++
    }
}
