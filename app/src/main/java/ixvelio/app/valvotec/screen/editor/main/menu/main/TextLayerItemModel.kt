/*
 * Shows a text layer as a row of the shared layer layout, with its text in place of a picture, and
 * passes the layer to clickListener on a tap.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.main

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem

/** A text layer's row: its text; a tap goes to clickListener with the layer. */
class TextLayerItemModel(
    private val item: EditorMenuTextItem,
    private val clickListener: (EditorMenuTextItem) -> Unit,
) : EpoxyModel<View>() {
    init {
        id(item.id)
    }

    override fun getDefaultLayout() = R.layout.editor_layer_item

    override fun bind(view: View) {
        view.findViewById<View>(R.id.iv_thumbnail).isVisible = false
        // Falls back to the title when the text is null. For example, with content null and title
        // Layer 2, the row shows Layer 2.
        view.findViewById<TextView>(R.id.tv_layer_title).text = item.textItem.content ?: item.title
        view.setOnClickListener { clickListener(item) }
    }

    /**
     * Only the item is compared, so a new clickListener alone does not make Epoxy rebind the row.
     */
    override fun equals(other: Any?) = other is TextLayerItemModel && other.item == item

    override fun hashCode() = item.hashCode()
}
