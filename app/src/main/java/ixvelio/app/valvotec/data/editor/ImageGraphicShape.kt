/*
 * Holds an insertable graphic shape's metadata and writes it to a Parcel field by field for the
 * shared creator.
 */
package ixvelio.app.valvotec.data.editor

import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.valvotec.data.parcelCreator
import ixvelio.app.valvotec.data.writeOptional

/** A graphic shape offered in the insert-layer sheet; written as app.parcel.ParcelCreator reads code 9. */
data class ImageGraphicShape(
    val id: String?,
    val width: Int,
    val url: String?,
    val height: Int,
    val name: String?,
    val isPremium: Boolean?,
    val category: String?,
    val thumbnailUrl: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The ints are interleaved with strings, so reading must follow exactly the order id,
        // width, url and height.
        parcel.writeInt(width)
        parcel.writeString(url)
        parcel.writeInt(height)
        parcel.writeString(name)
        // isPremium is the only flagged field: an int presence flag, then 1 or 0 when it is
        // present.
        parcel.writeOptional(isPremium)
        parcel.writeString(category)
        parcel.writeString(thumbnailUrl)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageGraphicShape> = parcelCreator(9)
    }
}
