/*
 * Wires the tutorial's two photo buttons once its stub has inflated.
 */
package home.template

import android.view.View
import android.view.ViewStub
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.home.main.HomeActivity

/** The tutorial's photo buttons, once its stub is inflated. */
class HomeInflateListener(val activity: HomeActivity) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        // Both buttons share one listener of kind 0, which receives whichever view was tapped.
        val click = HomeClickListener(activity, 0)
        inflated.findViewById<View>(R.id.iv_photo).setOnClickListener { click(it) }
        inflated.findViewById<View>(R.id.iv_take_photo).setOnClickListener { click(it) }
    }
}
