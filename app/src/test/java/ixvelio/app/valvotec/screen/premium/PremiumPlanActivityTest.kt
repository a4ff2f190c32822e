package ixvelio.app.valvotec.screen.premium

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.android.billingclient.api.BillingStore
import ixvelio.app.valvotec.awaitUntil
import ixvelio.app.valvotec.repository.addMonthlyAndYearly
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumPlanActivityTest {

    /**
     * BillingStore is one object for the whole test run, so its plans are cleared after each test.
     */
    @After
    fun clearStore() = BillingStore.clear()

    @Test
    fun listsThePlansAndTheirMaxDiscount() {
        addMonthlyAndYearly()
        val intent = Intent().putExtra("source", "home")
        val activity = Robolectric.buildActivity(PremiumPlanActivity::class.java, intent).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Each call reads the child TextViews afresh, so the wait sees texts that arrive after
        // setup.
        val texts = { content.children.map { (it as TextView).text.toString() }.toList() }
        awaitUntil { texts().lastOrNull() == "Save up to 37%" }
        assertEquals(listOf("Monthly: 5.00", "Yearly: 48.00", "Save up to 37%"), texts())
    }
}
