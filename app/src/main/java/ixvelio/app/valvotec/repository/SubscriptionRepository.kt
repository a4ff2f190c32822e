/*
 * Tracks Google Play Billing subscription state for a lifecycle owner through one lazily built
 * BillingClient and two StateFlows, one for purchases and one for product details, that stay null
 * until first loaded. onCreate connects and loads subscription purchases, and later purchase
 * updates arrive through onPurchasesUpdated and processPurchases. A collector started in init
 * turns each purchase list into the IS_PREMIUM DataStore flag. refreshPurchases loads the plans'
 * product details through ProductDetails or the older SkuDetails API, depending on device support,
 * and publishes them for products and getMaxDiscountPercent, which wait for them. connectBilling
 * lets only one connection attempt run at a time by using the connecting flag.
 */
package ixvelio.app.valvotec.repository

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import billing.BillingProduct

import callback.PurchaseCallback

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import flows.IS_PREMIUM
import ixvelio.app.valvotec.util.ErrorLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import prefs.dataStore
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume

class SubscriptionRepository(
    private val context: Context,
    private val planProvider: PlanProvider,
    private val listener: PurchaseCallback,
) :
    DefaultLifecycleObserver, PurchasesUpdatedListener {
    /**
     * Built by connectBilling and cleared in onDestroy; while it is null, the query methods return
     * empty results.
     */
    private var billingClient: BillingClient? = null

    /**
     * -1 means not computed yet; the first result, even 0, is cached for the life of the object.
     */
    private var mMaxDiscountPercent = -1

    /**
     * The SupervisorJob keeps one failed job from cancelling the others, and the shown code never
     * cancels this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Null means not loaded yet, so collectors that use filterNotNull wait rather than see an
     * empty list.
     */
    private val purchasesState = MutableStateFlow<List<Purchase>?>(null)
    private val productDetailsState = MutableStateFlow<List<BillingProduct>?>(null)

    private val reconnectMilliseconds = MutableStateFlow(false)

    /**
     * True while a startConnection call is pending; other connectBilling callers wait for it to
     * turn false.
     */
    private val connecting = MutableStateFlow(false)

    suspend fun queryProductDetails(
        billingType: String,
        productIdList: ArrayList<String>,
    ): ProductDetailsResult {
        // With no ids the client is never called, and a default BillingResult with no products is
        // returned.
        if (productIdList.isEmpty()) {
            return ProductDetailsResult(BillingResult(), emptyList())
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(
            productIdList.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                    .setProductType(billingType).build()
            }
        ).build()
        return withContext(Dispatchers.IO) {
            billingClient?.queryProductDetails(params)
                ?: ProductDetailsResult(BillingResult(), emptyList())
        }
    }

    /**
     * The type string selects which purchases are returned; a null client or a null list gives an
     * empty list.
     */
    suspend fun fetchProductPurchase(appProduct: String): List<Purchase> {
        if (!isBillingReady()) {
            connectBilling()
        }
        return withContext(Dispatchers.IO) {
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(appProduct).build()
            )?.purchasesList.orEmpty()
        }
    }

    suspend fun querySubscriptionDetails(
        appProduct: String,
        productIdList: ArrayList<String>,
    ): SkuDetailsResult {
        if (productIdList.isEmpty()) {
            return SkuDetailsResult(BillingResult(), emptyList())
        }
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(productIdList)
            .setType(appProduct)
            .build()
        // Unlike the product details query, this one runs on the Main dispatcher.
        return withContext(Dispatchers.Main) {
            billingClient?.querySkuDetails(params)
                ?: SkuDetailsResult(BillingResult(), emptyList())
        }
    }

    init {
        // The premium state the screens' badges read follows the billing account's purchases.
        scope.launch {
            // Each published list overwrites the flag, so an empty list writes false.
            purchasesState.filterNotNull().collect { purchases ->
                context.dataStore.edit { it[IS_PREMIUM] = purchases.any { purchase -> purchase.purchaseState == Purchase.PurchaseState.PURCHASED } }
            }
        }
    }

    /**
     * Runs in the owner's lifecycleScope, so it is cancelled with the owner.
     */
    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            connectBilling()
            purchasesState.value = fetchProductPurchase(BillingClient.ProductType.SUBS)
        }
    }

    /**
     * Only a ready client is ended and dropped; one that is still connecting stays assigned.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (isBillingReady()) {
            billingClient?.endConnection()
            billingClient = null
        }
    }

    suspend fun getMaxDiscountPercent(): Int {
        if (mMaxDiscountPercent != -1) {
            return mMaxDiscountPercent
        }
        // Plans come from PlanProvider.plans(), not from the planProvider constructor value.
        val plans = PlanProvider.plans().orEmpty()
        // Null and empty ids are dropped; if none remain the result is 0 without waiting for
        // product details.
        val productIdList = plans.map { it.productId.orEmpty() }.filter { it.isNotEmpty() }
        if (productIdList.isEmpty()) {
            mMaxDiscountPercent = 0
            return mMaxDiscountPercent
        }

        // Suspends until refreshPurchases publishes product details, even if that list is empty.
        val queryProductDetails = productDetailsState.filterNotNull().firstOrNull()
        if (queryProductDetails != null) {
            var maxDiscountPercent = 0
            // Only valid products count, and the running maximum starts at 0, so the result is
            // never negative.
            queryProductDetails.filter { it.isValid() }.forEach { product ->
                val regularPlan = product.priceMicros()
                val salePlan = product.offerPrice()?.priceAmountMicros
                    ?: product.skuDetails?.priceAmountMicros
                    ?: regularPlan
                // For example, 10_000_000 regular and 7_000_000 sale micros give 3_000_000 /
                // 10_000_000f * 100 = 30. With no sale price it sells at the regular one, giving 0. The
                // fraction is truncated toward zero.
                val discount = ((regularPlan - salePlan) / product.priceMicros().toFloat() * 100).toInt()
                if (discount > maxDiscountPercent) {
                    maxDiscountPercent = discount
                }
            }
            mMaxDiscountPercent = maxDiscountPercent
        } else {
            mMaxDiscountPercent = 0
        }
        return mMaxDiscountPercent
    }

    /** The subscription products, once refreshPurchases has published them. */
    suspend fun products(): List<BillingProduct> = productDetailsState.filterNotNull().first()

    /**
     * Despite its name, this loads and publishes product details for the plans, not purchases.
     */
    suspend fun refreshPurchases() {
        if (!isBillingReady()) {
            connectBilling()
        }

        // Devices without product details support fall back to the SkuDetails API.
        val productDetailsSupported = billingClient
            ?.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
            ?.responseCode == BillingClient.BillingResponseCode.OK
        // A null client also takes this branch, and it yields an empty list because the SkuDetails
        // query falls back to an empty result.
        val products = if (!productDetailsSupported) {
            coroutineScope {
                // Null ids are dropped but empty strings are kept; an empty id list returns no
                // products without a query.
                val productIds = ArrayList(PlanProvider.plans().orEmpty().mapNotNull { it.productId })
                querySubscriptionDetails(BillingClient.SkuType.SUBS, productIds)
                    .skuDetailsList.orEmpty()
                    .map { BillingProduct(skuDetails = it) }
            }
        } else {
            coroutineScope {
                val productIds = ArrayList(PlanProvider.plans().orEmpty().mapNotNull { it.productId })
                queryProductDetails(BillingClient.ProductType.SUBS, productIds)
                    .productDetailsList.orEmpty()
                    .map { BillingProduct(productDetails = it) }
            }
        }
        // Repeats until the compare succeeds, which replaces whatever value was there; an empty
        // list is published too and wakes waiters in products.
        while (true) {
            val old = productDetailsState.value
            if (productDetailsState.compareAndSet(old, products)) {
                break
            }
        }
    }

    fun isBillingReady(): Boolean {
        // The local copy makes the null check and isReady read the same instance.
        val billingClient = billingClient
        return billingClient != null && billingClient.isReady
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        // On any response other than OK, the error is logged and reported as an analytics event
        // with the first product of the first purchase, or an empty string, plus the response
        // code.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            processPurchases(purchases)
        } else {
            ErrorLogger.log(
                Throwable(
                    "onPurchasesUpdated: ${billingResult.responseCode} -- ${billingResult.debugMessage}"
                )
            )
            val productId = purchases?.firstOrNull()?.products?.firstOrNull().orEmpty()
            val bundle = Bundle()
            bundle.putAll(
                bundleOf(
                    "product_id" to productId,
                    "response_code" to billingResult.responseCode.toString()
                )
            )
            Firebase.analytics.logEvent("PREMIUM_PLAN_PURCHASED_FAILED", bundle)
        }
    }

    fun processPurchases(allPurchases: List<Purchase>?) {
        // List equality compares the Purchase elements, so an unchanged list is not republished.
        if (allPurchases != null && allPurchases != purchasesState.value) {
            scope.launch {
                // Publishing here feeds the init collector, which rewrites IS_PREMIUM.
                purchasesState.value = allPurchases
            }
            return
        }

        // A null or unchanged list reloads product details instead.
        scope.launch {
            refreshPurchases()
        }
    }

    /**
     * Returns true when the client is already ready or setup finishes with OK.
     */
    suspend fun connectBilling(): Boolean {
        // Waits for a connection attempt that is still running.
        if (connecting.value) {
            // Waits for the pending attempt to finish, then checks readiness itself.
            connecting.filter { !it }.first()
        }
        return suspendCancellableCoroutine { continuation ->
            var billingClient = billingClient
            // A closed client cannot reconnect, so a new one is built with this object as its
            // purchases listener.
            if (billingClient == null || billingClient.connectionState == BillingClient.ConnectionState.CLOSED) {
                billingClient = BillingClient.newBuilder(context)
                    .setListener(this@SubscriptionRepository)
                    .enablePendingPurchases()
                    .build()
                this@SubscriptionRepository.billingClient = billingClient
            }
            // An already ready client resumes at once without starting a connection.
            if (isBillingReady()) {
                continuation.resume(true)
            } else {
                // The compare loop sets the flag to true whatever its current value is.
                while (true) {
                    val old = connecting.value
                    if (connecting.compareAndSet(old, true)) {
                        break
                    }
                }
                this@SubscriptionRepository.billingClient?.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        // The flag is cleared before resuming, so waiting callers can continue.
                        connecting.value = false
                        // Skips resuming a caller that has already been cancelled.
                        if (continuation.isActive) {
                            continuation.resume(
                                billingResult.responseCode == BillingClient.BillingResponseCode.OK
                            )
                        }
                    }

                    // Only the flag is cleared here, so a later connectBilling call can start a
                    // new attempt.
                    override fun onBillingServiceDisconnected() {
                        connecting.value = false
                    }
                })
            }
        }
    }
}
