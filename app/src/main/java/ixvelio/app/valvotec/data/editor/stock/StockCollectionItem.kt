package ixvelio.app.valvotec.data.editor.stock

/** A stock collection: its title and the cover photo that stands for it. */
data class StockCollectionItem(val id: String, val title: String, val coverPhoto: StockPhotoItem) {
    val previewUrl: String? get() = coverPhoto.previewUrl
}
