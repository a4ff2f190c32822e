/*
 * Adds a loading flag for screens to observe and helpers that queue error states onto the
 * inherited channel; an API failure is wrapped as a NetworkError that carries its error.
 */
package base

import bn.DialogViewModel
import errors.ErrorState
import errors.NetworkError
import kotlinx.coroutines.flow.MutableStateFlow
import network.ApiFailure

/** A screen's view model: loading state and errors for its screen. */
open class AppViewModel : DialogViewModel() {

    val loading = MutableStateFlow(false)

    fun showError(error: ErrorState) {
        errorStates.trySend(error)
    }

    fun showFailure(failure: ApiFailure) = showError(NetworkError(failure.error))

    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    fun hideLoading() = setLoading(false)
}
