/*
 * Holds the root of editor_menu_main plus the layer list and three button views that bind finds by
 * id under it. Each lookup runs once, and callers reuse this object.
 */
package databinding

import android.view.View
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.valvotec.R

/** Views of layout editor_menu_main. */
class EditorMenuMainBinding(
    val root: View,
    val rcvLayer: EpoxyRecyclerView,
    val btnInsert: View,
    val btnResize: View,
    val btnAddText: View,
) {
    companion object {
        fun bind(view: View) = EditorMenuMainBinding(
            view,
            view.findViewById(R.id.rcv_layer),
            view.findViewById(R.id.btn_insert),
            view.findViewById(R.id.btn_resize),
            view.findViewById(R.id.btn_add_text),
        )
    }
}
