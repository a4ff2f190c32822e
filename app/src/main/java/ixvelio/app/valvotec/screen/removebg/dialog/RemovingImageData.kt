package ixvelio.app.valvotec.screen.removebg.dialog

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A cut-out made by background removal: the object's image, its recognised label and the photo it was cut from. */
@Parcelize
data class RemovingImageData(
    val objecturi: Uri,
    val label: String? = null,
    val original: Uri? = null,
) : Parcelable
