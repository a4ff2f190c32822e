/*
 * Turns rotate and flip taps into copies of the current menu item and reports each copy through
 * callback. setItem stores the item twice: item stays as the reset target, while currentItem
 * follows every change. Each button builds its copy from currentItem and passes it to
 * updateAndNotify. If no item has been set, each tap returns and does nothing.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.switchmaterial.SwitchMaterial

import hn.TransformViewBinding
import hn.ViewTopBinding

import kotlin.math.absoluteValue

import extension.setClickListener

import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo

import editormenu.EditorMenuItem

import androidx.viewbinding.ViewBindings

class EditorSubMenuTransformView : ConstraintLayout {

    private var item: EditorMenuItem? = null
    var callback: ((EditorMenuItem) -> Unit)? = null

    val binding: TransformViewBinding = run {
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_transform, this)
        TransformViewBinding(
            this,
            requireChildView(R.id.scroller),
            requireChildView(R.id.transform_90),
            requireChildView(R.id.transform_flip_horizontal),
            requireChildView(R.id.transform_flip_vertical),
            ViewTopBinding.bind(requireChildView(R.id.view_top))
        )
    }
    var currentItem: EditorMenuItem? = null
    var transformInfo: LayerTransformInfo = LayerTransformInfo()

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val viewTop = binding.viewTop
        viewTop.tvTitle.text = context.getString(R.string.common_transform)

        binding.transformFlipHorizontal.setClickListener {
            val flipHorizontal = !(currentItem?.flipHorizontal ?: false)
            // With verticalRotation true and both flags false, this tap sets both flags to true;
            // with verticalRotation false, only flipHorizontal changes.
            val flipVertical = if (currentItem?.verticalRotation == true) !(currentItem?.flipVertical ?: false) else currentItem?.flipVertical ?: false
            updateAndNotify(currentItem?.copy(flipHorizontal = flipHorizontal, flipVertical = flipVertical) ?: return@setClickListener)
        }

        binding.transformFlipVertical.setClickListener {
            // Mirrors the horizontal button: when verticalRotation is true, a vertical flip also
            // toggles flipHorizontal.
            val flipVertical = !(currentItem?.flipVertical ?: false)
            val flipHorizontal = if (currentItem?.verticalRotation == true) !(currentItem?.flipHorizontal ?: false) else currentItem?.flipHorizontal ?: false
            updateAndNotify(currentItem?.copy(flipHorizontal = flipHorizontal, flipVertical = flipVertical) ?: return@setClickListener)
        }

        binding.transform90.setClickListener {
            // The angle only grows by 90 and is never wrapped, so four taps from 0 give 360;
            // isVerticalRotation reduces it modulo 360.
            val newAngle = (currentItem?.angle ?: 0) + 90
            val verticalRotation = isVerticalRotation(newAngle.toFloat())
            // On a vertical turn the two flags swap and invert. Starting at 0 with no flips, the
            // tap to 90 sets both flips to true, and the next tap to 180 keeps them.
            val flipHorizontal = if (verticalRotation) !(currentItem?.flipVertical ?: false) else currentItem?.flipHorizontal ?: false
            val flipVertical = if (verticalRotation) !(currentItem?.flipHorizontal ?: false) else currentItem?.flipVertical ?: false
            updateAndNotify(currentItem?.copy(angle = newAngle, verticalRotation = verticalRotation, flipHorizontal = flipHorizontal, flipVertical = flipVertical) ?: return@setClickListener)
        }

        viewTop.btnReset.setClickListener {
            updateAndNotify(item ?: return@setClickListener)
        }

        viewTop.switchOnOff.setClickListener {
            // Sends currentItem unchanged, whatever the switch shows after the click.
            updateAndNotify(currentItem ?: return@setClickListener)
        }
    }

    // Looks up a child view by id and fails when the layout lacks it.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> requireChildView(id: Int): T =
        ViewBindings.findChildViewById(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    fun setItem(item: EditorMenuItem) {
        this.item = item
        // Nothing is sent to callback here, and the switch is forced on whatever the item's state.
        this.currentItem = item
        (binding.viewTop.switchOnOff as SwitchMaterial).isChecked = true
    }

    fun updateAndNotify(inputItem: EditorMenuItem) {
        this.currentItem = inputItem
        // currentItem is set before the callback, so a callback that reads it sees the new item.
        callback?.invoke(inputItem)
    }

    fun setDoneClickListener(listener: (EditorMenuItem) -> Unit) {
        binding.viewTop.btnDone.setClickListener {
            // Hands over the last item sent, with every rotate and flip applied; before setItem,
            // the tap does nothing.
            listener(currentItem ?: return@setClickListener)
        }
    }

    /**
     * Both ends of each band are included, so 45, 135, 225 and 315 count as vertical. Because %
     * keeps the sign, -300 gives an absolute value of 300 and also counts as vertical.
     */
    companion object {
        /**
         * Compares absolute degrees within one turn, so -90 and 450 are also vertical. For example,
         * 90 and 270 are vertical, while 0, 180 and 360 are not.
         */
        fun isVerticalRotation(degree: Float): Boolean = (45f.absoluteValue <= (degree % 360f).absoluteValue && (degree % 360f).absoluteValue <= 135f.absoluteValue) || (225f.absoluteValue <= (degree % 360f).absoluteValue && (degree % 360f).absoluteValue <= 315f.absoluteValue)
    }
}
