/*
 * Holds the sub-menus' title bar views, found by id within an inflated view.
 */
package hn

import android.view.View
import android.widget.TextView
import ixvelio.app.valvotec.R

/** Views of layout editor_view_top, the title bar of the sub-menus. */
class ViewTopBinding(
    val root: View,
    val tvTitle: TextView,
    val btnReset: View,
    val btnDone: View,
    val switchOnOff: View,
) {
    companion object {
        /**
         * A missing id yields null, which the non-null constructor parameters reject with an
         * exception.
         */
        fun bind(view: View) = ViewTopBinding(
            view,
            view.findViewById(R.id.tv_title),
            view.findViewById(R.id.btn_reset),
            view.findViewById(R.id.btn_done),
            view.findViewById(R.id.switch_on_off),
        )
    }
}
