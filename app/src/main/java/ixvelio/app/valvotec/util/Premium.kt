package ixvelio.app.valvotec.util

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import ixvelio.app.valvotec.repository.SubscriptionRepository
import org.koin.core.context.GlobalContext

/** True only while the billing account holds a purchased subscription. */
suspend fun isPremiumUser(): Boolean =
    GlobalContext.get().get<SubscriptionRepository>()
        .fetchProductPurchase(BillingClient.ProductType.SUBS)
        .any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
