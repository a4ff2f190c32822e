/*
 * Suspends to read the maximum discount percent from the view model's repository.
 */
package bn

class FetchSubscriptionContinuation(
    val viewModel: SubscriptionViewModel,
) {
    suspend operator fun invoke(): Int = viewModel.repository.getMaxDiscountPercent()
}
