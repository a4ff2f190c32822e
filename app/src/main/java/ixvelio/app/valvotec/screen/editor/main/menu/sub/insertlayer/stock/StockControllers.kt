/*
 * Two Epoxy controllers for the stock tab, one for photos and one for collections. Replacing
 * either list rebuilds the models, and each model's click passes its captured item to the onPick
 * given at construction.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.valvotec.data.editor.stock.StockCollectionItem
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem
import kotlin.properties.Delegates

/** The stock photos found; a tap on one reaches [onPick]. */
class StockPhotoController(private val onPick: (StockPhotoItem) -> Unit) : EpoxyController() {
    var photos: List<StockPhotoItem> by Delegates.observable(emptyList()) { _, _, _ -> requestModelBuild() }

    override fun buildModels() = photos.forEach { photo ->
        StockPhotoItemModel().apply {
            // The photo's id is the model id, which keeps rows matched to the same photo across
            // rebuilds.
            id(photo.id)
            item_StockPhotoItem = photo
            boundFlags.set(0)
            // The listener ignores the model, view and position that Epoxy hands it and reports
            // the photo captured for this model.
            clickListener_OnModelClickListener =
                WrappedEpoxyModelClickListener(com.airbnb.epoxy.OnModelClickListener<StockPhotoItemModel, StockPhotoItemView> { _, _, _, _ -> onPick(photo) })
        }.addTo(this)
    }
}

/** The stock collections; a tap on one reaches [onPick]. */
class StockCollectionController(private val onPick: (StockCollectionItem) -> Unit) : EpoxyController() {
    var collections: List<StockCollectionItem> by Delegates.observable(emptyList()) { _, _, _ -> requestModelBuild() }

    override fun buildModels() = collections.forEach { collection ->
        StockCollectionItemModel().apply {
            // Keyed by collection id, in the same way photos are keyed by photo id.
            id(collection.id)
            item_StockCollectionItem = collection
            boundFlags.set(0)
            clickListener_OnModelClickListener =
                WrappedEpoxyModelClickListener(com.airbnb.epoxy.OnModelClickListener<StockCollectionItemModel, StockCollectionItemView> { _, _, _, _ -> onPick(collection) })
        }.addTo(this)
    }
}
