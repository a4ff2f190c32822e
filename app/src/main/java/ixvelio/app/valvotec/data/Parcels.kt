package ixvelio.app.valvotec.data

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/** The app's one shared creator, typed for the class its code builds. */
@Suppress("UNCHECKED_CAST")
internal fun <T> parcelCreator(type: Int): Parcelable.Creator<T> =
    ParcelCreator(type) as Parcelable.Creator<T>

// Writes in the layout ParcelCreator reads: an int presence flag (0 = null), then the value.

internal fun Parcel.writeOptional(value: Int?) {
    writeInt(if (value == null) 0 else 1)
    if (value != null) writeInt(value)
}

internal fun Parcel.writeOptional(value: Float?) {
    writeInt(if (value == null) 0 else 1)
    if (value != null) writeFloat(value)
}

internal fun Parcel.writeOptional(value: Boolean?) {
    writeInt(if (value == null) 0 else 1)
    if (value != null) writeInt(if (value) 1 else 0)
}

internal fun Parcel.writeOptional(value: Parcelable?, flags: Int) {
    writeInt(if (value == null) 0 else 1)
    value?.writeToParcel(this, flags)
}

/** A count, then each element written in place (read back through its class's CREATOR). */
internal fun Parcel.writeItems(items: List<Parcelable>, flags: Int) {
    writeInt(items.size)
    items.forEach { it.writeToParcel(this, flags) }
}

internal fun Parcel.writeOptionalItems(items: List<Parcelable>?, flags: Int) {
    writeInt(if (items == null) 0 else 1)
    if (items != null) writeItems(items, flags)
}
