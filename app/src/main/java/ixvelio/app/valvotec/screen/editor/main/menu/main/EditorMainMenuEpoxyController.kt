package ixvelio.app.valvotec.screen.editor.main.menu.main

import com.airbnb.epoxy.EpoxyController
import editormenu.EditorMenuItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem

/** The editor's layer list, top layer first. Every change of items rebuilds the rows. */
class EditorMainMenuEpoxyController : EpoxyController() {
    var items: List<EditorMenuItem> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }

    /** Told which text layer's row was tapped. */
    var textLayerCallback: ((EditorMenuTextItem) -> Unit)? = null

    fun addLayer(layer: EditorMenuItem, position: Int) {
        items = items.toMutableList().apply { add(position, layer) }
    }

    override fun buildModels() {
        items.forEach { item ->
            when (item) {
                is EditorMenuTextItem -> TextLayerItemModel(item) { textLayerCallback?.invoke(it) }.addTo(this)
                is EditorMenuImageItem -> ImageLayerItemModel(item).addTo(this)
            }
        }
    }
}
