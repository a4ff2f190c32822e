/*
 * Models stock photo search results for passing between screens. A result wraps a list of photos,
 * and each photo holds its sizes, colour, descriptions and optional Urls and User records. Every
 * type writes its fields to a Parcel in a fixed order, nesting its parts through writeItems and
 * writeOptional. Each type gets its CREATOR from parcelCreator with a number of its own. Changing
 * a write order or a number breaks reading unless the matching reader changes with it.
 */
package ixvelio.app.valvotec.data.editor.stock

import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.valvotec.data.parcelCreator
import ixvelio.app.valvotec.data.writeItems
import ixvelio.app.valvotec.data.writeOptional

// Stock photo search results. Each writeToParcel writes what its case in app.parcel.ParcelCreator
// reads, in the same order.

data class SearchPhotoResult(val results: List<StockPhotoItem>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeItems(results, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SearchPhotoResult> = parcelCreator(10)
    }
}

data class StockPhotoItem(
    val id: String,
    val createdAt: String?,
    val updatedAt: String?,
    val promotedAt: String?,
    val width: Int,
    val height: Int,
    val color: String?,
    val blurHash: String?,
    val description: String?,
    val altDescription: String?,
    val urls: Urls?,
    val likes: Int?,
    val likedByUser: Boolean?,
    val user: User?,
) : Parcelable {

    /**
     * previewUrl is null when urls is null or has no small size; LayerEditorActivity uses it as
     * the picture of a stock photo inserted as a layer.
     */
    val previewUrl: String? get() = urls?.small

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(promotedAt)
        // The two Ints sit between the nullable strings and go straight to writeInt.
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(color)
        parcel.writeString(blurHash)
        parcel.writeString(description)
        parcel.writeString(altDescription)
        parcel.writeOptional(urls, flags)
        parcel.writeOptional(likes)
        parcel.writeOptional(likedByUser)
        parcel.writeOptional(user, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StockPhotoItem> = parcelCreator(11)
    }
}

data class Urls(
    val raw: String?,
    val full: String?,
    val regular: String?,
    val small: String?,
    val thumb: String?,
    val smallS3: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The six strings go out in this list's order, and each may be null.
        listOf(raw, full, regular, small, thumb, smallS3).forEach(parcel::writeString)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Urls> = parcelCreator(12)
    }
}

data class User(val name: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<User> = parcelCreator(13)
    }
}
