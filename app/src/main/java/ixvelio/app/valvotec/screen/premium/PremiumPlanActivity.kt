package ixvelio.app.valvotec.screen.premium

import android.content.Context
import android.content.Intent
import bn.TitleDelegate

/** The premium plans screen, opened from [source]; plainest form, for the home screen's issue to grow. */
class PremiumPlanActivity : TitleDelegate() {
    companion object {
        fun newIntent(context: Context, source: String) = Intent(context, PremiumPlanActivity::class.java).putExtra("source", source)
    }
}
