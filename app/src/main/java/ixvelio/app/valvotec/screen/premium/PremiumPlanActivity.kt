/*
 * Builds its list in code. When the repository's products arrive, each valid one adds a line with
 * its name and price. When none is valid, a single no-plan line is shown and nothing else follows.
 * After the plans, a last line follows the view model's state as the maximum discount.
 */
package ixvelio.app.valvotec.screen.premium

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import bn.SubscriptionViewModel
import bn.TitleDelegate
import ixvelio.app.valvotec.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The premium plans screen, opened from "source": the plans the store sells and their max discount. */
class PremiumPlanActivity : TitleDelegate() {
    private val viewModel: SubscriptionViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(content)
        lifecycleScope.launch {
            val products = viewModel.repository.products().filter { it.isValid() }
            if (products.isEmpty()) {
                content.addView(TextView(this@PremiumPlanActivity).apply { setText(R.string.premium_no_plan) })
                return@launch
            }
            products.forEach {
                // Micros are millionths of the unit: 4_990_000 becomes 4.99f for the premium_plan
                // format.
                content.addView(TextView(this@PremiumPlanActivity).apply { text = getString(R.string.premium_plan, it.name(), it.priceMicros() / 1_000_000f) })
            }
            val discount = TextView(this@PremiumPlanActivity).also { content.addView(it) }
            // collect runs until the coroutine is cancelled with the activity, rewriting the line
            // on each state.
            viewModel.state.collect { discount.text = getString(R.string.premium_max_discount, it) }
        }
    }

    companion object {
        fun newIntent(context: Context, source: String) = Intent(context, PremiumPlanActivity::class.java).putExtra("source", source)
    }
}
