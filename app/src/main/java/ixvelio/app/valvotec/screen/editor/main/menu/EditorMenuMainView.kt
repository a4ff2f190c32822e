/*
 * Hosts the editor's main menu: a layer list in the rcvLayer RecyclerView driven by one Epoxy
 * controller, plus insert, resize and add-text buttons that forward taps to nullable callbacks.
 * New layers go into the controller at a clamped position, and the list then scrolls to that row.
 * Drag-to-reorder and horizontal swipe are added on request, only for image and text layer rows,
 * and they report back through the callbacks the caller passes in.
 */
package ixvelio.app.valvotec.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyTouchHelper
import databinding.EditorMenuMainBinding
import editormenu.EditorMenuItem
import extension.setClickListener
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.menu.main.EditorMainMenuEpoxyController
import ixvelio.app.valvotec.screen.editor.main.menu.main.ImageLayerItemModel
import ixvelio.app.valvotec.screen.editor.main.menu.main.LayerDragCallbacks
import ixvelio.app.valvotec.screen.editor.main.menu.main.LayerSwipeCallbacks
import ixvelio.app.valvotec.screen.editor.main.menu.main.TextLayerItemModel

class EditorMenuMainView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: EditorMenuMainBinding
    /**
     * Lazy, but the init block reads it when binding the list, so it is created while the view is
     * being constructed.
     */
    val layerItemController by lazy {
        EditorMainMenuEpoxyController()
    }
    /**
     * A tap is ignored while the matching callback is still null.
     */
    var insertCallback: (() -> Unit)? = null
    var resizeCallback: (() -> Unit)? = null
    var addTextCallback: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.editor_menu_main, this)
        binding = EditorMenuMainBinding.bind(this)
        with(binding) {
            rcvLayer.setController(layerItemController)
            btnInsert.setClickListener {
                insertCallback?.invoke()
            }
            btnResize.setClickListener {
                resizeCallback?.invoke()
            }
            btnAddText.setClickListener {
                addTextCallback?.invoke()
            }
        }
    }

    /**
     * A null or out-of-range index falls back to 0, the top of the list. The range includes size,
     * so appending is allowed: with 3 items, index 3 inserts at 3, while index 5 or -1 inserts at
     * 0.
     */
    fun addLayerAt(layer: EditorMenuItem, index: Int?) {
        var position = index ?: 0
        if (index == null || index !in 0..layerItemController.items.size) {
            position = 0
        }
        layerItemController.addLayer(layer, position)
        // The !! throws if the view is not attached under a lifecycle owner, so this must only be
        // called once the menu is attached.
        findViewTreeLifecycleOwner()!!.lifecycleScope.launch {
            binding.rcvLayer.smoothScrollToPosition(position)
        }
    }

    /**
     * The caller's callback fires through LayerDragCallbacks, which receives the same controller
     * whose items are being moved.
     */
    fun setDraggingListener(callback: () -> Unit) {
        val controller = layerItemController
        // Layer rows can be reordered by dragging them up or down
        EpoxyTouchHelper.initDragging(controller)
            .withRecyclerView(binding.rcvLayer)
            .forVerticalList()
            .withTargets(ImageLayerItemModel::class.java, TextLayerItemModel::class.java)
            .andCallbacks(LayerDragCallbacks(controller) { callback() })
    }

    /**
     * The callback gets the adapter position of the swiped row, whichever direction the swipe
     * went.
     */
    fun setSwipeLeftListener(callback: (Int) -> Unit) {
        // Layer rows accept horizontal swipes in both directions
        EpoxyTouchHelper.initSwiping(binding.rcvLayer)
            .leftAndRight()
            .withTargets(ImageLayerItemModel::class.java, TextLayerItemModel::class.java)
            .andCallbacks(LayerSwipeCallbacks { position -> callback(position) })
    }
}
