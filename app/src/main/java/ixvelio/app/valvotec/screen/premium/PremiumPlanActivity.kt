package ixvelio.app.valvotec.screen.premium

import android.content.Context
import android.content.Intent
import bn.TitleDelegate

/** The premium plans screen, opened from [source]: its plainest form, which lists nothing yet. */
class PremiumPlanActivity : TitleDelegate() {
    companion object {
        fun newIntent(context: Context, source: String) = Intent(context, PremiumPlanActivity::class.java).putExtra("source", source)
    }
}
