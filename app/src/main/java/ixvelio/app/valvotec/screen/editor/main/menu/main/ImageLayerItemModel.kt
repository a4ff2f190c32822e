/*
 * Shows an image layer as a row of the shared layer layout, with the picture loaded from its url
 * and its title.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import coil.load
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem

/** An image layer's row: its picture and its title. */
class ImageLayerItemModel(private val item: EditorMenuImageItem) : EpoxyModel<View>() {
    init {
        id(item.id)
    }

    override fun getDefaultLayout() = R.layout.editor_layer_item

    override fun bind(view: View) {
        view.findViewById<ImageView>(R.id.iv_thumbnail).apply {
            // Text rows hide this view in the same layout, so a recycled row must show it again.
            isVisible = true
            load(item.url)
        }
        view.findViewById<TextView>(R.id.tv_layer_title).text = item.title
        // Clears any tap listener that a text row left on a recycled view, so an image row does
        // nothing when tapped.
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?) = other is ImageLayerItemModel && other.item == item

    override fun hashCode() = item.hashCode()
}
