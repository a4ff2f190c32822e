/*
 * Builds one swatch model for each entry of COLORS and marks the entry equal to selectedItem, so
 * changing the selection redraws the swatch rings.
 */
package ixvelio.app.valvotec.customview

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.valvotec.screen.home.view.dp
import ixvelio.app.valvotec.R

/** The menus' colour swatches. A tapped colour becomes selectedItem and goes to callbacks as "#RRGGBB". */
class ColorEpoxyController : EpoxyController() {
    var callbacks: ((String) -> Unit)? = null
    var selectedItem: String? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    override fun buildModels() {
        COLORS.forEach { color ->
            ColorItemModel(color, color == selectedItem) {
                // Setting the selection before the callback means the ring moves even when
                // callbacks is null.
                selectedItem = color
                callbacks?.invoke(color)
            }.addTo(this)
        }
    }

    private class ColorItemModel(val color: String, val selected: Boolean, val onPick: () -> Unit) : EpoxyModel<View>() {
        init {
            // The colour string is the model's id, so the entries of COLORS must stay unique.
            id(color)
        }

        override fun getDefaultLayout() = R.layout.editor_color_item

        override fun bind(view: View) {
            // parseColor throws on a malformed string, so every entry must be a valid colour such
            // as "#RRGGBB".
            val fill = Color.parseColor(color)
            view.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(fill)
                // A selected swatch gets a 3dp grey ring and every other swatch a 1dp ring.
                setStroke((if (selected) 3f else 1f).dp.toInt(), Color.GRAY)
            }
            view.isSelected = selected
            view.setOnClickListener { onPick() }
        }

        /**
         * onPick is left out of the comparison, so a swatch is rebound only when its colour or its
         * selection changes.
         */
        override fun equals(other: Any?) = other is ColorItemModel && other.color == color && other.selected == selected

        override fun hashCode() = color.hashCode() * 31 + selected.hashCode()
    }

    companion object {
        val COLORS = listOf("#FFFFFF", "#000000", "#9E9E9E", "#F44336", "#FF9800", "#FFEB3B", "#4CAF50", "#2196F3", "#9C27B0")
    }
}
