package billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

/**
 * A subscription product from either billing API: ProductDetails where the device supports it,
 * SkuDetails otherwise.
 */
class BillingProduct(
    val skuDetails: SkuDetails? = null,
    val productDetails: ProductDetails? = null,
) {
    private val basePlan get() = productDetails?.subscriptionOfferDetails?.firstOrNull { it.offerId == null }

    fun isValid(): Boolean = priceMicros() > 0

    /** The regular price: the base plan's recurring phase, or the SKU's original price. */
    fun priceMicros(): Long =
        basePlan?.pricingPhases?.pricingPhaseList?.lastOrNull()?.priceAmountMicros
            ?: skuDetails?.originalPriceAmountMicros
            ?: 0L

    /** The product's name as the store gives it. */
    fun name(): String = productDetails?.name ?: skuDetails?.title.orEmpty()

    /** The first phase of the first offer on top of the base plan, if there is one. */
    fun offerPrice(): ProductDetails.PricingPhase? =
        productDetails?.subscriptionOfferDetails?.firstOrNull { it.offerId != null }
            ?.pricingPhases?.pricingPhaseList?.firstOrNull()
}
