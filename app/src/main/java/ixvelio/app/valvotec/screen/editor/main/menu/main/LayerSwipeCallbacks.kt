package ixvelio.app.valvotec.screen.editor.main.menu.main

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper

/** Reports the position of a row swiped away, whichever way it went. */
class LayerSwipeCallbacks(private val onSwiped: (Int) -> Unit) : EpoxyTouchHelper.SwipeCallbacks<EpoxyModel<*>>() {
    override fun onSwipeCompleted(model: EpoxyModel<*>, itemView: View, position: Int, direction: Int) {
        onSwiped(position)
    }
}
