// Stand-in for Google Play Billing (com.android.billingclient:billing and billing-ktx), which is not
// served here. It holds a store of products and purchases in memory: as shipped the store is empty,
// so the user is unpaid; only a test's own call to BillingStore may add products or a purchase.
package com.android.billingclient.api

import android.content.Context

/** What the stand-in's Play store holds. Empty unless a test adds to it. */
object BillingStore {
    val productDetails = mutableListOf<ProductDetails>()
    val skuDetails = mutableListOf<SkuDetails>()
    val purchases = mutableListOf<Purchase>()

    fun clear() {
        productDetails.clear()
        skuDetails.clear()
        purchases.clear()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object BillingResponseCode {
        const val OK = 0
        const val ERROR = 6
    }

    object ConnectionState {
        const val DISCONNECTED = 0
        const val CONNECTED = 2
        const val CLOSED = 3
    }

    object FeatureType {
        const val PRODUCT_DETAILS = "fff"
    }

    object SkuType {
        const val SUBS = "subs"
    }

    object ProductType {
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        /**
         * This does nothing here. Play Billing's builder records the setting, and its build()
         * rejects a client whose pending purchases were not enabled.
         */
        fun enablePendingPurchases() = this

        fun build() = BillingClient(listener)
    }

    var connectionState = ConnectionState.DISCONNECTED
        private set

    val isReady: Boolean get() = connectionState == ConnectionState.CONNECTED

    /**
     * Connects synchronously and always succeeds, so the listener hears OK before this returns;
     * Play Billing reports setup later through the listener.
     */
    fun startConnection(listener: BillingClientStateListener) {
        check(connectionState != ConnectionState.CLOSED) { "an ended client cannot be restarted" }
        connectionState = ConnectionState.CONNECTED
        listener.onBillingSetupFinished(BillingResult())
    }

    fun endConnection() {
        connectionState = ConnectionState.CLOSED
    }

    /**
     * The feature argument is ignored: any feature counts as supported whenever the client is
     * connected, unlike Play Billing, which answers per feature.
     */
    fun isFeatureSupported(feature: String): BillingResult =
        BillingResult(if (isReady) BillingResponseCode.OK else BillingResponseCode.ERROR)

    /**
     * A client that is not connected gets ERROR (6) here, where Play Billing answers
     * SERVICE_DISCONNECTED.
     */
    internal fun result() = BillingResult(if (isReady) BillingResponseCode.OK else BillingResponseCode.ERROR)

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

class BillingResult(val responseCode: Int = BillingClient.BillingResponseCode.OK, val debugMessage: String = "")

data class Purchase(val products: List<String>, val productType: String, val purchaseState: Int = PurchaseState.PURCHASED) {
    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class ProductDetails(val productId: String, val productType: String, val subscriptionOfferDetails: List<SubscriptionOfferDetails>?, val name: String = productId) {
    /** One base plan (offerId null) or offer, priced in phases. */
    class SubscriptionOfferDetails(val offerId: String?, val pricingPhases: PricingPhases)

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase(val priceAmountMicros: Long)
}

class SkuDetails(val sku: String, val type: String, val priceAmountMicros: Long, val originalPriceAmountMicros: Long, val title: String = sku)

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var productId = ""
            private var productType = ""

            fun setProductId(productId: String) = apply { this.productId = productId }

            fun setProductType(productType: String) = apply { this.productType = productType }

            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var productList = emptyList<Product>()

        fun setProductList(productList: List<Product>) = apply { this.productList = productList }

        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType = ""

        fun setProductType(productType: String) = apply { this.productType = productType }

        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class SkuDetailsParams private constructor(val skusList: List<String>, val type: String) {
    class Builder internal constructor() {
        private var skusList = emptyList<String>()
        private var type = ""

        fun setSkusList(skusList: List<String>) = apply { this.skusList = skusList }

        fun setType(type: String) = apply { this.type = type }

        fun build() = SkuDetailsParams(skusList, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
    if (!isReady) return ProductDetailsResult(result(), null)
    val wanted = params.productList.map { it.productId to it.productType }
    return ProductDetailsResult(result(), BillingStore.productDetails.filter { (it.productId to it.productType) in wanted })
}

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult {
    if (!isReady) return SkuDetailsResult(result(), null)
    return SkuDetailsResult(result(), BillingStore.skuDetails.filter { it.type == params.type && it.sku in params.skusList })
}

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult {
    if (!isReady) return PurchasesResult(result(), emptyList())
    return PurchasesResult(result(), BillingStore.purchases.filter { it.productType == params.productType })
}
