/*
 * Groups the views of editor_menu_text into one object built by bind, which looks each view up by
 * id under the given root. The unlock overlay gets its own UnlockBinding. Its button is searched
 * for inside ll_unlock rather than across the whole layout.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.LayerActionItemView

/** Views of layout editor_menu_text; llUnlock is its included unlock overlay. */
class EditorMenuTextBinding(
    val root: View,
    val optionLock: LayerActionItemView,
    val optionAdjust: LayerActionItemView,
    val btnShadow: LayerActionItemView,
    val btnOutline: LayerActionItemView,
    val scroller: NestedScrollView,
    val optionAlignment: View,
    val optionTransform: View,
    val optionDuplicate: View,
    val optionDelete: View,
    val optionEditText: View,
    val optionStyle: View,
    val btnReset: View,
    val btnDone: View,
    val llUnlock: UnlockBinding,
    val rvColor: EpoxyRecyclerView,
    val title: TextView,
    val preview: TextView,
) {
    class UnlockBinding(val root: View, val llLockBtnUnlock: View)

    companion object {
        fun bind(view: View): EditorMenuTextBinding {
            // If the layout has no ll_unlock, findViewById returns null, and the nested lookup
            // fails before any binding exists.
            val unlock = view.findViewById<View>(R.id.ll_unlock)
            // The arguments are positional and must follow the constructor's order. Several of
            // them share the plain View type, so swapping two of them would still compile and
            // would quietly bind the wrong views.
            return EditorMenuTextBinding(
                view,
                view.findViewById(R.id.option_lock),
                view.findViewById(R.id.option_adjust),
                view.findViewById(R.id.btn_shadow),
                view.findViewById(R.id.btn_outline),
                view.findViewById(R.id.scroller),
                view.findViewById(R.id.option_alignment),
                view.findViewById(R.id.option_transform),
                view.findViewById(R.id.option_duplicate),
                view.findViewById(R.id.option_delete),
                view.findViewById(R.id.option_edit_text),
                view.findViewById(R.id.option_style),
                view.findViewById(R.id.btn_reset),
                view.findViewById(R.id.btn_done),
                UnlockBinding(unlock, unlock.findViewById(R.id.ll_lock_btn_unlock)),
                view.findViewById(R.id.rv_color),
                view.findViewById(R.id.title),
                view.findViewById(R.id.preview),
            )
        }
    }
}
