/*
 * Parcelable home-screen data: the app config, template categories, custom resize sizes and
 * saved-image results. Each class takes its CREATOR from the shared parcelCreator under its own
 * type code, 5 to 8. A category carries its Template list inside its own parcel.
 */
package ixvelio.app.valvotec.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.valvotec.data.template.Template

// Each writeToParcel writes what its case in app.parcel.ParcelCreator reads, in the same order.

data class HomeConfig(
    val latestVersionCode: Int?,
    val minVersionCode: Int?,
    val pageSize: Int?,
    val showPremiumPopup: Boolean?,
    val premiumPopupInterval: Int?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable field writes an int flag and then its value only when present. For
        // example, pageSize 20 writes 1 and then 20, while null writes only 0.
        parcel.writeOptional(latestVersionCode)
        parcel.writeOptional(minVersionCode)
        parcel.writeOptional(pageSize)
        parcel.writeOptional(showPremiumPopup)
        parcel.writeOptional(premiumPopupInterval)
    }

    companion object {
        /**
         * The code and the write order must change together, or reading back misaligns every later
         * field.
         */
        @JvmField val CREATOR: Parcelable.Creator<HomeConfig> = parcelCreator(5)
    }
}

data class HomeTemplateCategory @JvmOverloads constructor(
    val id: String,
    val titleName: String?,
    val iconUrl: String?,
    val description: String?,
    val items: List<Template>?,
    val type: String?,
    val ratio: Float?,
    // Not carried by the parcel.
    val section: String? = null,
    val badge: String? = null,
    val gridCol: String? = null,
    val maxDimension: String? = null,
) : Parcelable {

    /**
     * Only the section "template_white" counts as white. Since section is not written, it does not
     * cross the parcel.
     */
    fun isWhite() = section == "template_white"

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(titleName)
        parcel.writeString(iconUrl)
        parcel.writeString(description)
        // A null list writes only 0, while an empty list writes 1 and then a count of 0, so the
        // two stay distinct.
        parcel.writeOptionalItems(items, flags)
        parcel.writeString(type)
        parcel.writeOptional(ratio)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HomeTemplateCategory> = parcelCreator(6)
    }
}

data class ResizeCustomSize(val width: Int, val height: Int, val createdAt: Long) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(createdAt)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ResizeCustomSize> = parcelCreator(7)
    }
}

data class SaveImageResult(val uri: Uri?, val thumbnailUri: Uri?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable also records each Uri's class, and it accepts null.
        parcel.writeParcelable(uri, flags)
        parcel.writeParcelable(thumbnailUri, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SaveImageResult> = parcelCreator(8)
    }
}
