/*
 * A layer outline's colour, width and opacity, written into a Parcel so that parcelCreator(28) can
 * rebuild it.
 */
package ixvelio.app.valvotec.screen.editor.main.model

import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.valvotec.data.parcelCreator

/** A layer's outline; written as app.parcel.ParcelCreator reads code 28. */
data class LayerOutline(val id: String, val color: Int, val width: Int, val opacity: Int) : Parcelable {
    override fun describeContents() = 0

    /**
     * Written in the order the reader takes them back: id, colour, width, opacity.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(color)
        parcel.writeInt(width)
        parcel.writeInt(opacity)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LayerOutline> = parcelCreator(28)
    }
}
