/*
 * Variant of the insert sheet for replacing a background. It shows collection, gallery and stock
 * tabs, and its titles ignore the KEY_NEW_LAYER flag. It publishes the pick under its own request
 * key.
 */
package app.insertlayer

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.InsertTab

class InsertBackgroundBottomSheetFragment : InsertLayerBottomSheetFragment() {

    private val tabs = listOf(InsertTab.COLLECTION, InsertTab.GALLERY, InsertTab.STOCK)

    override fun sendResult(data: Parcelable) {
        // The pick goes under the same "data" bundle key as the base class, but only listeners of
        // this request key receive it, not listeners of KEY_RESULT.
        setFragmentResult("BACKGROUND_REQUEST_KEY", bundleOf("data" to data))
    }

    override fun getDefaultTitle() = getString(R.string.common_replace_background)

    override fun getStockTitle() = viewModel.nameLiveData.value.takeUnless { it.isBlank() }
        ?: getString(R.string.insert_layer_replace_stock_title)

    override fun getTabs() = tabs

    override fun getInsertType() = "REPLACE_BACKGROUND"
}
