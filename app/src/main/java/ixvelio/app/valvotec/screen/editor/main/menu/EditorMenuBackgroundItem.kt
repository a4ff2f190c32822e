/*
 * Holds the editor's background layer, with its picture's uri, title, rotation, transform, flips,
 * shadow and outline. It writes the layer into a Parcel field by field so that parcelCreator(27)
 * can rebuild it.
 */
package ixvelio.app.valvotec.screen.editor.main.menu

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.valvotec.data.parcelCreator
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

/** The editor's background layer; written as app.parcel.ParcelCreator reads code 27. */
data class EditorMenuBackgroundItem(
    val id: String,
    val uri: Uri?,
    val title: String?,
    val angle: Int,
    val transformInfo: LayerTransformInfo,
    val flipHorizontal: Boolean,
    val flipVertical: Boolean,
    val shadow: LayerShadow,
    val outline: LayerOutline,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The reader takes values back in this exact order. Adding, removing or reordering a write
     * here needs the same change on the reading side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(uri, flags)
        parcel.writeString(title)
        parcel.writeInt(angle)
        transformInfo.writeToParcel(parcel, flags)
        // Each flip is written as an Int, 1 for true and 0 for false, and the reader must turn it
        // back into a Boolean.
        parcel.writeInt(if (flipHorizontal) 1 else 0)
        parcel.writeInt(if (flipVertical) 1 else 0)
        shadow.writeToParcel(parcel, flags)
        outline.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EditorMenuBackgroundItem> = parcelCreator(27)
    }
}
