package app.home

import errors.NoInternetError
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import network.ApiFailure
import network.ApiSuccess
import ixvelio.app.valvotec.ValvoTecApplication
import ixvelio.app.valvotec.util.AppUtils

internal suspend fun HomeViewModel.loadCategories() {
    // With no connection, the error is shown before the loading indicator is turned on.
    if (!AppUtils.isNetworkConnected(ValvoTecApplication.getAppContext())) {
        showError(NoInternetError())
        return
    }

    setLoading(true)

    // A null cursor is held by a load still running (or there is no next page), so nothing is
    // requested. It is cleared during the call and restored on failure so the same page can be
    // retried.
    val nextUrl = categoriesUrl ?: return hideLoading()
    categoriesUrl = null

    when (val result = categoryRepository.fetchCategories(nextUrl)) {
        is ApiSuccess -> {
            val response = result.data
            categoriesUrl = response.nextPage

            val currentItems = mutableItems.value.toMutableList()
            // New items whose id is already present are dropped.
            val newItems = response.data?.filter { newItem ->
                currentItems.none { it.id == newItem.id }
            } ?: emptyList()

            currentItems.addAll(newItems)

            // Update state using thread-safe method
            mutableItems.update { currentItems }

        }

        is ApiFailure -> {
            categoriesUrl = nextUrl
            showFailure(result)
        }
    }

    delay(200)
    hideLoading()
}
