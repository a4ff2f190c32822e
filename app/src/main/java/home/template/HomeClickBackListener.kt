package home.template

import android.view.View
import ixvelio.app.valvotec.screen.home.main.HomeActivity

/** The home screen's back button: it leaves the tutorial for the add-photo view. */
class HomeClickBackListener(val activity: HomeActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) = HomeClickListener(activity, 2 + kind)(view)
}
