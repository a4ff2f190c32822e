package ixvelio.app.valvotec.screen.editor.main.menu.main

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper

/** Moves a dragged layer to where its row was dropped in the controller's items, then tells onMoved. */
class LayerDragCallbacks(
    private val controller: EditorMainMenuEpoxyController,
    private val onMoved: () -> Unit,
) : EpoxyTouchHelper.DragCallbacks<EpoxyModel<*>>() {
    override fun onModelMoved(fromPosition: Int, toPosition: Int, modelBeingMoved: EpoxyModel<*>, itemView: View) {
        controller.items = controller.items.toMutableList().apply { add(toPosition, removeAt(fromPosition)) }
        onMoved()
    }
}
