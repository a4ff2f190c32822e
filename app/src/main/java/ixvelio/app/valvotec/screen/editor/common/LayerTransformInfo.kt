/*
 * Carries a layer's offset, scale, turn and size through a parcel; the defaults stand for an
 * untransformed layer with no size.
 */
package ixvelio.app.valvotec.screen.editor.common

import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.valvotec.data.parcelCreator

/** Where a layer sits and how it is scaled and turned; written as app.parcel.ParcelCreator reads code 26. */
data class LayerTransformInfo(
    val translationX: Float = 0f,
    val translationY: Float = 0f,
    val scaleX: Float = 1f,
    val scaleY: Float = 1f,
    val rotation: Float = 0f,
    val width: Int = 0,
    val height: Int = 0,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Five Floats then two Ints, in this order; a reader taking them otherwise gets wrong
        // values for every field after.
        parcel.writeFloat(translationX)
        parcel.writeFloat(translationY)
        parcel.writeFloat(scaleX)
        parcel.writeFloat(scaleY)
        parcel.writeFloat(rotation)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LayerTransformInfo> = parcelCreator(26)
    }
}
