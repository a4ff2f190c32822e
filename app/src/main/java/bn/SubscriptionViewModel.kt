/*
 * When created, launches two independent coroutines in the view-model scope: one refreshes
 * purchases and one runs UpdateSubscriptionContinuation. state stays at 0 until it is updated.
 */
package bn

import androidx.lifecycle.viewModelScope
import base.AppViewModel
import ixvelio.app.valvotec.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Holds the subscription plans' max discount percent in [state]. */
open class SubscriptionViewModel(val repository: SubscriptionRepository) : AppViewModel() {

    val state = MutableStateFlow(0)

    init {
        viewModelScope.launch { repository.refreshPurchases() }
        viewModelScope.launch { UpdateSubscriptionContinuation(this@SubscriptionViewModel).run() }
    }
}
