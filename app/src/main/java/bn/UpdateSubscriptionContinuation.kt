/*
 * Fetches the maximum discount on the IO dispatcher, then stores it as the view model's state.
 */
package bn

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class UpdateSubscriptionContinuation(
    val viewModel: SubscriptionViewModel,
) {
    suspend fun run() {
        val discount = withContext(Dispatchers.IO) {
            FetchSubscriptionContinuation(viewModel).invoke()
        }
        // Ignores the previous value and replaces it outright.
        viewModel.state.update { discount }
    }
}
