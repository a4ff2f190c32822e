/*
 * Tests SubscriptionRepository against BillingStore, whose product details and purchases each test
 * fills itself and which @After clears. The repository is looked up from Koin on every access, so
 * modules loaded inside a test take effect. The cases cover: the largest discount, which is worked
 * out from the offer prices against the base plan, cached, and published to SubscriptionViewModel;
 * an empty plan list; a failed purchase that only logs; reconnection after the client is closed;
 * and premium status following purchases.
 */
package ixvelio.app.valvotec.repository

import bn.SubscriptionViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingStore
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.PricingPhases
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.android.billingclient.api.Purchase
import ixvelio.app.valvotec.awaitUntil
import ixvelio.app.valvotec.util.isPremiumUser
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Adds to the store a monthly plan with only its base plan and a yearly one of 48 with an offer at 30. */
fun addMonthlyAndYearly() {
    // Prices are in micros, so 5_000_000 is 5, 48_000_000 is 48 and 30_000_000 is 30. An offer
    // with a null id is the base plan.
    BillingStore.productDetails += ProductDetails("valvotec_premium_monthly", BillingClient.ProductType.SUBS, listOf(SubscriptionOfferDetails(null, PricingPhases(listOf(PricingPhase(5_000_000))))), "Monthly")
    BillingStore.productDetails += ProductDetails(
        "valvotec_premium_yearly", BillingClient.ProductType.SUBS,
        listOf(SubscriptionOfferDetails(null, PricingPhases(listOf(PricingPhase(48_000_000)))), SubscriptionOfferDetails("intro", PricingPhases(listOf(PricingPhase(30_000_000))))), "Yearly",
    )
}

@RunWith(RobolectricTestRunner::class)
class SubscriptionRepositoryTest {

    /**
     * This is a getter rather than a stored value, so a module loaded later, such as the empty
     * PlanProvider, is picked up.
     */
    private val repository: SubscriptionRepository get() = getKoin().get()

    @After
    fun clearStore() = BillingStore.clear()

    private fun phases(vararg micros: Long) = PricingPhases(micros.map { PricingPhase(it) })

    @Test
    fun maxDiscountReachesTheViewModelAndIsCached() {
        // The base plan costs 10 and the intro offer starts at 7. The discount is (10 - 7) / 10 =
        // 30 percent.
        BillingStore.productDetails += ProductDetails(
            "valvotec_premium_yearly", BillingClient.ProductType.SUBS,
            listOf(SubscriptionOfferDetails(null, phases(10_000_000)), SubscriptionOfferDetails("intro", phases(7_000_000, 10_000_000))),
        )
        val viewModel = SubscriptionViewModel(repository)
        // The view model updates its state asynchronously, and awaitUntil pumps the main looper
        // until the state reaches 30.
        awaitUntil { viewModel.state.value == 30 }

        // The store is emptied, yet the repository still returns 30. That shows the second query
        // is answered from a cached value.
        BillingStore.clear()
        assertEquals(30, runBlocking { repository.getMaxDiscountPercent() })
    }

    @Test
    fun planWithoutOfferSellsAtItsBasePrice() {
        addMonthlyAndYearly()
        runBlocking { repository.refreshPurchases() }
        // Yearly gives (48 - 30) / 48 = 37.5, which is asserted as 37. Monthly has no offer and
        // sells at its base price, so the maximum is 37.
        assertEquals(37, runBlocking { repository.getMaxDiscountPercent() })
    }

    @Test
    fun noPlansGivesZeroWithoutWaiting() {
        // Overrides the plans with an empty list. withTimeout makes the test fail if the call
        // waits for a product list instead of returning 0.
        loadKoinModules(module { single { PlanProvider(emptyList()) } })
        assertEquals(0, runBlocking { withTimeout(1_000) { repository.getMaxDiscountPercent() } })
    }

    @Test
    fun failedPurchaseUpdateLogsTheFailureAndPublishesNothing() {
        ShadowLog.clear()
        // The response code ERROR is 6, which appears as response_code in the logged event.
        repository.onPurchasesUpdated(
            BillingResult(BillingClient.BillingResponseCode.ERROR, "declined"),
            mutableListOf(Purchase(listOf("valvotec_premium_monthly"), BillingClient.ProductType.SUBS)),
        )
        // single() fails unless exactly one message is logged under the FirebaseAnalytics tag.
        val event = ShadowLog.getLogsForTag("FirebaseAnalytics").single().msg
        assertEquals("PREMIUM_PLAN_PURCHASED_FAILED {product_id=valvotec_premium_monthly, response_code=6}", event)
        // No product list was published, so the discount is still waiting for one.
        assertNull(runBlocking { withTimeoutOrNull(300) { repository.getMaxDiscountPercent() } })
    }

    @Test
    fun closedClientIsReplacedOnReconnect() {
        // The field is private, so reflection is used to compare the client before and after
        // reconnecting.
        val field = SubscriptionRepository::class.java.getDeclaredField("billingClient").apply { isAccessible = true }
        assertTrue(runBlocking { repository.connectBilling() })
        val first = field.get(repository) as BillingClient
        // Ending the first client's connection makes isBillingReady false. The next connectBilling
        // must then build a new client instead of reusing the closed one.
        first.endConnection()
        assertFalse(repository.isBillingReady())

        assertTrue(runBlocking { repository.connectBilling() })
        assertNotSame(first, field.get(repository))
        assertTrue(repository.isBillingReady())
    }

    @Test
    fun premiumOnlyAfterAPurchase() {
        // With no purchases this is false; one yearly subscription purchase in the store makes it
        // true.
        assertFalse(runBlocking { isPremiumUser() })
        BillingStore.purchases += Purchase(listOf("valvotec_premium_yearly"), BillingClient.ProductType.SUBS)
        assertTrue(runBlocking { isPremiumUser() })
    }
}
