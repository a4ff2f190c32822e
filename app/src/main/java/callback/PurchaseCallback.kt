package callback

/** Told of purchases by SubscriptionRepository's owner. */
interface PurchaseCallback
