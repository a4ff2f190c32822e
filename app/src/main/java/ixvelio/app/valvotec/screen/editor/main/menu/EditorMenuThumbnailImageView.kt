/*
 * Draws a thumbnail image clipped to 8dp rounded corners. It sits on a transparent-circle
 * background, with a gray rounded-stroke drawable as the foreground, so the border is painted on
 * top of the image.
 */
package ixvelio.app.valvotec.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import ixvelio.app.valvotec.screen.home.view.dp
import ixvelio.app.valvotec.R

class EditorMenuThumbnailImageView : ShapeableImageView {
    /**
     * Delegates with defStyleAttr 0, so no theme default style is applied.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setBackgroundResource(R.drawable.ic_transparent_circle)
        val shapeModel = ShapeAppearanceModel.Builder()
        // The dp extension turns 8 into a pixel size, so the corner radius stays the same across
        // screen densities.
        shapeModel.setAllCornerSizes(8.0f.dp)
        shapeAppearanceModel = shapeModel.build()
        foreground = ContextCompat.getDrawable(context, R.drawable.bg_stroke_gray_corner_8dp)
    }
}
