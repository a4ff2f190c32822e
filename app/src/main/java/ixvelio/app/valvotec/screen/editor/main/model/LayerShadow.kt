package ixvelio.app.valvotec.screen.editor.main.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.valvotec.data.parcelCreator

/**
 * A layer's drop shadow. The id names the preset side it falls to; distance and direction fine-tune
 * it. Written as app.parcel.ParcelCreator's default case reads.
 */
data class LayerShadow(
    val id: String,
    val intensity: Int,
    val blur: Int,
    val color: Int,
    val distance: Float,
    val direction: Float,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(intensity)
        parcel.writeInt(blur)
        parcel.writeInt(color)
        parcel.writeFloat(distance)
        parcel.writeFloat(direction)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LayerShadow> = parcelCreator(29)

        val None = LayerShadow("none", 0, 0, Color.BLACK, 0f, 0f)
        val Below = LayerShadow("below", 50, 20, Color.BLACK, 20f, 0f)
        val Right = Below.copy(id = "right")
        val BelowRight = Below.copy(id = "below_right")
        val BelowLeft = Below.copy(id = "below_left")
    }
}
