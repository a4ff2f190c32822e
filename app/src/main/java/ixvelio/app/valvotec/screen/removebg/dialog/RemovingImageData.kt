package ixvelio.app.valvotec.screen.removebg.dialog

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A cut-out made by background removal: the object's image and its recognised label. */
@Parcelize
data class RemovingImageData(
    val objecturi: Uri,
    val label: String? = null,
) : Parcelable
