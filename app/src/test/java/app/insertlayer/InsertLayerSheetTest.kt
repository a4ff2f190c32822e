package app.insertlayer

import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.gson.Gson
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.awaitUntil
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.TabItemModel
import java.net.URI
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import repository.StockRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.BackendServer

@RunWith(RobolectricTestRunner::class)
class InsertLayerSheetTest {

    /**
     * JUnit 4 makes a new instance of the class for each test, so every test gets its own
     * activity, fragment manager and results map.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val results = mutableMapOf<String, Parcelable>()

    @Before
    fun setUp() {
        BackendServer.start(URI(activity.getString(R.string.base_endpoint)).port)
        // Both the insert key and the background key are registered, so one setUp serves both
        // sheets; the !! makes a result bundle without a "data" parcelable fail inside the
        // callback.
        for (key in listOf(InsertLayerBottomSheetFragment.KEY_RESULT, "BACKGROUND_REQUEST_KEY")) {
            activity.supportFragmentManager.setFragmentResultListener(key, activity) { _, bundle ->
                results[key] = bundle.getParcelable("data")!!
            }
        }
    }

    /**
     * show only commits the dialog fragment, and the commit runs later on the main looper; without
     * the idle, requireView would throw because no view exists yet.
     */
    private fun show(sheet: InsertLayerBottomSheetFragment): View {
        sheet.show(activity.supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()
        return sheet.requireView()
    }

    /** Text of the sheet's own view [id]; the pages' cells reuse some ids. */
    private fun View.text(id: Int) = ((this as android.view.ViewGroup).children.first { it.id == id } as TextView).text.toString()

    /**
     * Titles come from the controller's current model list rather than from laid-out views, so
     * tabs that are off screen still count; each TabItemModel holds a string resource id, which is
     * resolved here.
     */
    private fun tabTitles(root: View) = (root.findViewById<EpoxyRecyclerView>(R.id.rcvTab).adapter as EpoxyControllerAdapter)
        .copyOfModels.map { activity.getString((it as TabItemModel).item_TabItem.title) }

    /**
     * Looks a page up by the tag "f" plus its position; the !! fails the test if the pager has not
     * created that page yet.
     */
    private fun page(position: Int): Fragment = activity.supportFragmentManager.findFragmentByTag("f$position")!!

    /** Taps the list's item at [position], as a user would. */
    private fun tap(list: RecyclerView, position: Int) {
        // The list is scrolled first because findViewHolderForAdapterPosition returns null for a
        // position that is not laid out, which the !! would turn into a failure.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun insertSheetTabsMovePagerAndMarkTheTab() {
        // The first checks run before any navigation, so they pin down the tab order and the
        // sheet's default title.
        val root = show(InsertLayerBottomSheetFragment.newInstance(true))
        assertEquals(listOf("Gallery", "Graphic", "Stock"), tabTitles(root))
        assertEquals("Insert layer", root.text(R.id.title))

        val tabs = root.findViewById<EpoxyRecyclerView>(R.id.rcvTab)
        // A single tap on the third cell has to both move the pager to item 2 and rebuild the
        // models, so that only index 2 is selected and its indicator shows.
        tap(tabs, 2)
        assertEquals(2, root.findViewById<ViewPager2>(R.id.viewpager).currentItem)
        val selected = (tabs.adapter as EpoxyControllerAdapter).copyOfModels.map { (it as TabItemModel).itemSelected_Boolean }
        assertEquals(listOf(false, false, true), selected)
        assertEquals(View.VISIBLE, tabs.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.indicator).visibility)
    }

    @Test
    fun stockTitleFollowsKeywordAndBackShowsOnlyOnStockTab() {
        val root = show(InsertLayerBottomSheetFragment.newInstance(true))
        // Taking the model from the activity's ViewModelProvider gives the instance the sheet
        // observes, which the asserts below rely on.
        val viewModel = ViewModelProvider(activity)[InsertLayerViewModel::class.java]
        // On tab 0 the back icon stays gone even with showBack true, so its visibility needs both
        // the flag and the stock tab.
        viewModel.showBack.value = true
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, root.findViewById<View>(R.id.ivBack).visibility)

        root.findViewById<ViewPager2>(R.id.viewpager).currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ivBack).visibility)
        assertEquals("Insert a stock photo", root.text(R.id.title))
        // A non-blank keyword replaces the stock title; the "  " case shows that a blank keyword
        // falls back to the default stock title instead of showing spaces.
        viewModel.nameLiveData.value = "roses"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("roses", root.text(R.id.title))
        viewModel.nameLiveData.value = "  "
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Insert a stock photo", root.text(R.id.title))

        // Leaving the stock tab hides back again and restores the sheet's title, whatever the
        // keyword is.
        root.findViewById<ViewPager2>(R.id.viewpager).currentItem = 0
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, root.findViewById<View>(R.id.ivBack).visibility)
        assertEquals("Insert layer", root.text(R.id.title))
    }

    @Test
    fun stockSearchListsMatchingPhotosAndPickIsTheResult() {
        val sheet = InsertLayerBottomSheetFragment.newInstance(false)
        val root = show(sheet)
        root.findViewById<ViewPager2>(R.id.viewpager).currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        val stock = page(2).requireView()
        stock.findViewById<EditText>(R.id.search).apply { setText("sea") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = stock.findViewById<EpoxyRecyclerView>(R.id.list)
        awaitUntil { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals("sea", root.text(R.id.title))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ivBack).visibility)

        // Index 1 is photo "p7"; the pick is posted under KEY_RESULT and the sheet is dismissed,
        // which leaves its dialog null and the fragment no longer added.
        tap(list, 1)
        assertEquals("p7", (results[InsertLayerBottomSheetFragment.KEY_RESULT] as StockPhotoItem).id)
        assertNull(sheet.dialog)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun backgroundSheetHasItsTabsTitleAndResultKey() {
        // The background sheet uses the same ids but shows its own tabs, titles and request key.
        val root = show(InsertBackgroundBottomSheetFragment())
        assertEquals(listOf("Collection", "Gallery", "Stock"), tabTitles(root))
        assertEquals("Replace background", root.text(R.id.title))
        root.findViewById<ViewPager2>(R.id.viewpager).currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Replace with a stock photo", root.text(R.id.title))

        root.findViewById<ViewPager2>(R.id.viewpager).currentItem = 0
        val collections = page(0).requireView().findViewById<EpoxyRecyclerView>(R.id.list)
        awaitUntil { (collections.adapter?.itemCount ?: 0) == 3 }
        tap(collections, 1)
        assertEquals("p7", (results["BACKGROUND_REQUEST_KEY"] as StockPhotoItem).id)
        // Checking that the insert key stayed empty shows the background sheet posts only under
        // its own key.
        assertFalse(results.containsKey(InsertLayerBottomSheetFragment.KEY_RESULT))
    }

    @Test
    fun withTheServiceDownThePagesListNothing() {
        loadKoinModules(module { single { StockRepository("http://127.0.0.1:9/", Gson()) } })
        val root = show(InsertLayerBottomSheetFragment.newInstance(true))
        // Only tabs 1 and 2 are checked here.
        for (tab in 1..2) {
            root.findViewById<ViewPager2>(R.id.viewpager).currentItem = tab
            shadowOf(Looper.getMainLooper()).idle()
            val list = page(tab).requireView().findViewById<EpoxyRecyclerView>(R.id.list)
            // The adapter is attached once the page builds its list, which happens before the
            // failed loads return.
            awaitUntil { list.adapter != null }
            // The failed loads come back on the main thread.
            Thread.sleep(300)
            // After the wait, idling runs the failure callbacks queued on the main thread; the
            // list must then still hold zero items.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, list.adapter!!.itemCount)
        }
    }
}
