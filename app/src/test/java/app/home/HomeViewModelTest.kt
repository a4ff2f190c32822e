/*
 * Drives HomeViewModel, taken from the dependency container, against a local BackendServer started
 * before each test on the base endpoint's port. Each view model gets two collectors that start
 * undispatched on the Unconfined dispatcher, so each error and loading value is recorded as it is
 * sent. The error collector also records categoriesUrl at that moment. Tests wait with awaitUntil
 * on items and the loading flag. They then check paging, the no-network path, keeping the cursor
 * after a failure, a load that finds no cursor, and label keeping.
 */
package app.home

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import errors.NetworkError
import errors.NoInternetError
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.awaitUntil
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qn.ErrorState
import standin.BackendServer

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val errors = mutableListOf<ErrorState>()
    /** The view model's cursor at the moment each error was sent. */
    private val urlsAtError = mutableListOf<String?>()
    private val loadingValues = mutableListOf<Boolean>()

    @Before
    fun startBackend() = BackendServer.start(URI(context.getString(R.string.base_endpoint)).port)

    private fun homeViewModel(): HomeViewModel {
        val viewModel = getKoin().get<HomeViewModel>()
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { viewModel.stateFlow.collect { errors += it; urlsAtError += viewModel.categoriesUrl } }
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { viewModel.loading.collect { loadingValues += it } }
        return viewModel
    }

    /**
     * The ids of the current items, in their order.
     */
    private fun ids(viewModel: HomeViewModel) = viewModel.items.value.map { it.id }

    @Test
    fun loadsPagesFromTheBackendAndDropsKnownCategories() {
        val viewModel = homeViewModel()
        // Waiting for loading to be false as well ensures the first load has finished, not just
        // that three items arrived.
        awaitUntil { ids(viewModel).size == 3 && !viewModel.loading.value }
        assertEquals(listOf("trending", "white", "social"), ids(viewModel))
        assertTrue(loadingValues.contains(true))

        // refresh loads the next page from categoriesUrl and appends business and holiday;
        // afterwards categoriesUrl is null.
        viewModel.refresh()
        awaitUntil { ids(viewModel).size == 5 && !viewModel.loading.value }
        assertEquals(listOf("trending", "white", "social", "business", "holiday"), ids(viewModel))
        assertEquals(null, viewModel.categoriesUrl)
    }

    @Test
    fun withoutNetworkShowsNoInternetAndNeverLoads() {
        // Robolectric's ConnectivityManager now reports no active network, so exactly one
        // NoInternetError comes and loading never turns true.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val viewModel = homeViewModel()
        awaitUntil { errors.isNotEmpty() }
        assertTrue(errors.single() is NoInternetError)
        assertFalse(loadingValues.contains(true))
        assertTrue(ids(viewModel).isEmpty())
    }

    @Test
    fun failedRequestKeepsTheUrlForRetry() {
        val viewModel = homeViewModel()
        awaitUntil { ids(viewModel).size == 3 && !viewModel.loading.value }
        // A categories path that this backend answers with a failure.
        val missing = context.getString(R.string.base_endpoint) + "api/templates/v1/categories/missing"
        // categoriesUrl can be set from outside, which aims the next refresh at the failing path.
        viewModel.categoriesUrl = missing
        viewModel.refresh()
        awaitUntil { errors.isNotEmpty() && !viewModel.loading.value }
        assertTrue(errors.single() is NetworkError)
        // Put back before the error is sent, so that a retry on the error finds it.
        assertEquals(listOf(missing), urlsAtError)
        assertEquals(missing, viewModel.categoriesUrl)
        // The three items from the first page survive the failed request.
        assertEquals(3, ids(viewModel).size)
    }

    @Test
    fun loadWhileAnotherHoldsTheCursorRequestsNothing() {
        val viewModel = homeViewModel()
        awaitUntil { ids(viewModel).size == 3 && !viewModel.loading.value }
        // The first load has taken the cursor when the second one runs.
        viewModel.categoriesUrl = null
        @Suppress("UNCHECKED_CAST")
        runBlocking { (LoadCategoriesTask(viewModel, null) as suspend CoroutineScope.() -> Unit)(this) }
        assertTrue(errors.isEmpty())
        assertEquals(null, viewModel.categoriesUrl)
        assertFalse(viewModel.loading.value)
    }

    @Test
    fun applyImageLabelKeepsTheCurrentLabel() {
        val viewModel = homeViewModel()
        // Before any state exists, the applied label does not appear in state.
        viewModel.applyImageLabel(RemovingImageData(Uri.parse("file:///first.png"), "Shoe"))
        assertEquals(null, viewModel.state.value?.label)
        viewModel.mutableState.value = RemovingImageData(Uri.parse("file:///first.png"), "Shoe")
        // With a state present, the new uri is taken, but the existing label Shoe is kept over
        // Other.
        viewModel.applyImageLabel(RemovingImageData(Uri.parse("file:///second.png"), "Other"))
        assertEquals(Uri.parse("file:///second.png"), viewModel.state.value?.objecturi)
        assertEquals("Shoe", viewModel.state.value?.label)
    }
}
