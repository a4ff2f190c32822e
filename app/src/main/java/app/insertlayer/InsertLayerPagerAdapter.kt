/*
 * Builds the pages of a tabbed insert-layer sheet: the adapter makes one page fragment per tab and
 * passes the tab's name as an argument, and each page fills an Epoxy list for its tab. Every pick
 * is emitted into the activity-scoped InsertLayerViewModel, which all pages share. The stock page
 * also runs searches from the keyboard and resets them when the sheet's back button is clicked.
 */
package app.insertlayer

import android.content.ContentUris
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import c8.collectWithLifecycle
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockCollectionController
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockPhotoController
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockSearchViewModel
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.InsertTab
import ixvelio.app.valvotec.screen.picker.AlbumPickerController
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import repository.StockRepository

/** One page per tab of the insert-layer sheet. */
class InsertLayerPagerAdapter(activity: FragmentActivity, private val tabs: List<InsertTab>) : FragmentStateAdapter(activity) {
    override fun getItemCount() = tabs.size

    /**
     * The tab travels as its enum name, which onViewCreated turns back into the enum with valueOf,
     * so the page can be rebuilt from its arguments alone.
     */
    override fun createFragment(position: Int) =
        InsertLayerPageFragment().apply { arguments = bundleOf(InsertLayerPageFragment.KEY_TAB to tabs[position].name) }
}

/** A page of the sheet: what it lists depends on its tab; a pick goes to the sheet's view model. */
class InsertLayerPageFragment : Fragment(R.layout.insert_layer_page) {
    /**
     * activityViewModels scopes this view model to the host activity, so every page and the sheet
     * share one instance.
     */
    private val sheetViewModel: InsertLayerViewModel by activityViewModels()
    private val stockViewModel: StockSearchViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<EpoxyRecyclerView>(R.id.list)
        // A page created without the tab argument fails at the !!, and a name that matches no tab
        // makes valueOf throw.
        when (InsertTab.valueOf(requireArguments().getString(KEY_TAB)!!)) {
            InsertTab.GALLERY -> {
                // The Uris are read once, when the view is created, and a pick indexes the same
                // list, so position 3 emits the fourth newest image.
                val uris = galleryImages()
                val images = AlbumPickerController { sheetViewModel.selectedData.tryEmit(uris[it]) }
                list.setController(images)
                images.images = uris
            }
            // The graphics load in a coroutine tied to the view's lifecycle, so leaving the view
            // cancels the load.
            InsertTab.GRAPHIC -> viewLifecycleOwner.lifecycleScope.launch {
                val graphics = get<StockRepository>().graphics()
                val images = AlbumPickerController { sheetViewModel.selectedData.tryEmit(graphics[it]) }
                list.setController(images)
                // A graphic without a thumbnail URL gets an empty Uri, while picking it still
                // emits the graphic itself.
                images.images = graphics.map { android.net.Uri.parse(it.thumbnailUrl.orEmpty()) }
            }
            InsertTab.COLLECTION -> {
                val collections = StockCollectionController { sheetViewModel.selectedData.tryEmit(it.coverPhoto) }
                list.setController(collections)
                stockViewModel.collections.collectWithLifecycle(viewLifecycleOwner) { collections.collections = it }
            }
            InsertTab.STOCK -> {
                val photos = StockPhotoController { sheetViewModel.selectedData.tryEmit(it) }
                list.setController(photos)
                stockViewModel.photos.collectWithLifecycle(viewLifecycleOwner) { photos.photos = it }
                val search = view.findViewById<EditText>(R.id.search)
                search.isVisible = true
                // The listener returns true, consuming the action, only for the search action;
                // other IME actions fall through to the default handling.
                search.setOnEditorActionListener { _, actionId, _ ->
                    (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search(search.text.toString()) }
                }
                // A back click clears both the text field and the search.
                sheetViewModel.backClick.collectWithLifecycle(viewLifecycleOwner) {
                    search.setText("")
                    search("")
                }
            }
        }
    }

    /** A keyword names the stock page and brings the back button, which clears it. */
    private fun search(keyword: String) {
        // A blank keyword still runs a search, and it hides the back button.
        stockViewModel.search(keyword)
        sheetViewModel.nameLiveData.value = keyword
        sheetViewModel.showBack.value = keyword.isNotBlank()
    }

    /**
     * Queries image ids newest first and turns each one into a content Uri; a null cursor gives an
     * empty list, and use closes the cursor.
     */
    private fun galleryImages() = requireContext().contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), null, null,
        MediaStore.Images.Media.DATE_ADDED + " DESC"
    )?.use { cursor ->
        List(cursor.count) { cursor.moveToPosition(it); ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)) }
    }.orEmpty()

    companion object {
        const val KEY_TAB = "tab"
    }
}
