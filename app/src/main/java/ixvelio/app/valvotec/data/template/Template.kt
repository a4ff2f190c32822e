/*
 * Describes an editable template: its size, its background, and the concepts laid on it as image
 * or text layers with their fonts, positions and effects. Each type writes its fields to a Parcel
 * in a fixed order and nests its parts by their own writeToParcel, so a whole Template can ride in
 * an Intent extra, as LayerEditorActivity reads it under "data". Template's write also folds the
 * user's chosen images or mask into its image concepts, leaving the Template itself unchanged.
 */
package ixvelio.app.valvotec.data.template

import android.os.Parcel
import android.os.Parcelable
import ixvelio.app.valvotec.data.parcelCreator
import ixvelio.app.valvotec.data.writeItems
import ixvelio.app.valvotec.data.writeOptional
import ixvelio.app.valvotec.data.writeOptionalItems

// Each writeToParcel writes what its case in app.parcel.ParcelCreator reads, in the same order.

data class Template @JvmOverloads constructor(
    val id: String,
    val title: String? = null,
    val thumbnailUrl: String? = null,
    val isPremium: Boolean? = null,
    val categoryId: String? = null,
    val createdAt: String? = null,
    val isNew: Boolean? = null,
    val aspectRatio: AspectRatio,
    val background: Background? = null,
    val concepts: List<Concept> = emptyList(),
    // Not carried by the parcel.
    val titleIdName: String? = null,
    val previewUrl: String? = null,
    val maskUrl: String? = null,
    val optimizeThumbnailUrl: String? = null,
    val shouldPickImage: Boolean? = null,
    val images: List<Image>? = null,
) : Parcelable {

    /** Width over height, e.g. 1080x1920 gives 0.5625. */
    fun getImageRatio(): Float = aspectRatio.width.toFloat() / aspectRatio.height

    /**
     * The name depends on id alone, e.g. id a1 gives template_thumbnail_a1.png, so templates
     * sharing an id share one file.
     */
    fun getCacheThumbnailName(): String = "template_thumbnail_$id.png"

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(thumbnailUrl)
        // The nullable Booleans go through writeOptional, each at its fixed place among the
        // strings.
        parcel.writeOptional(isPremium)
        parcel.writeString(categoryId)
        parcel.writeString(createdAt)
        parcel.writeOptional(isNew)
        // aspectRatio is never null, so it is written in place by its own writeToParcel, unlike
        // background.
        aspectRatio.writeToParcel(parcel, flags)
        parcel.writeOptional(background, flags)
        // The parcel carries the user's cut-out in the image concepts: each takes the image of
        // images with its id, or else maskUrl.
        parcel.writeItems(concepts.map { concept ->
            val image = concept.image ?: return@map concept
            // For example, an image concept with id p1, images null and maskUrl m.png goes out
            // with url m.png, keeping its id and size. If images holds an Image of id p1, that
            // Image goes out whole instead, and with neither the image is unchanged. A null image
            // id matches an entry whose id is also null. Text concepts pass through as they are.
            concept.copy(image = images?.find { it.id == image.id } ?: maskUrl?.let { image.copy(url = it) } ?: image)
        }, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Template> = parcelCreator(24)
    }
}

data class AspectRatio(val width: Int, val height: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Width then height, both Ints; EditorTemplateView uses them to scale the template to fit
        // the view.
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AspectRatio> = parcelCreator(14)
    }
}

data class Background(
    val type: String? = null,
    val image: Image? = null,
    val color: String? = null,
    val position: Position? = null,
    val gradient: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Every field may be null; LayerEditorActivity gives color to Color.parseColor, and
        // image's url becomes the background picture.
        parcel.writeString(type)
        parcel.writeOptional(image, flags)
        parcel.writeString(color)
        parcel.writeOptional(position, flags)
        parcel.writeString(gradient)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Background> = parcelCreator(16)
    }
}

data class Concept(
    val id: String?,
    val image: Image?,
    val text: Text?,
    val type: String?,
    val isLocked: Boolean?,
    val position: Position,
    val flipHorizontal: Boolean?,
    val flipVertical: Boolean?,
    val effects: List<Effect>?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // LayerEditorActivity makes a text layer when text is set, an image layer when only image
        // is, and drops the concept when both are null.
        parcel.writeOptional(image, flags)
        parcel.writeOptional(text, flags)
        parcel.writeString(type)
        parcel.writeOptional(isLocked)
        // position is required and written in place; its own flip flags are separate from the
        // concept's, which are the ones the editor reads.
        position.writeToParcel(parcel, flags)
        parcel.writeOptional(flipHorizontal)
        parcel.writeOptional(flipVertical)
        // effects may be null as a whole, hence writeOptionalItems rather than writeItems.
        parcel.writeOptionalItems(effects, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Concept> = parcelCreator(19)
    }
}

data class Image(val id: String?, val url: String?, val width: Float, val height: Float) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Template.writeToParcel may swap url through copy, while id, width and height stay.
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeFloat(width)
        parcel.writeFloat(height)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Image> = parcelCreator(22)
    }
}

data class Text(
    val fontSize: Float,
    val font: Font?,
    val content: String?,
    val letterSpacing: Float?,
    val color: String?,
    val alignment: String?,
    val lineSpacing: Float?,
    val opacity: Float?,
    val isUppercase: Boolean?,
    val style: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // fontSize is the only field that cannot be null here.
        parcel.writeFloat(fontSize)
        parcel.writeOptional(font, flags)
        parcel.writeString(content)
        parcel.writeOptional(letterSpacing)
        parcel.writeString(color)
        parcel.writeString(alignment)
        parcel.writeOptional(lineSpacing)
        // opacity is a share of 1: the editor multiplies it by 100, so 0.8 gives 80.
        parcel.writeOptional(opacity)
        parcel.writeOptional(isUppercase)
        parcel.writeString(style)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Text> = parcelCreator(25)
    }
}

data class Font(val name: String?, val url: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Font> = parcelCreator(21)
    }
}

data class Position(
    val scale: Float,
    val center: Center,
    val rotation: Float,
    val flipHorizontal: Boolean?,
    val flipVertical: Boolean?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // scale and center are shares of the template and rotation is in degrees, as
        // EditorTemplateView draws them; center 0.5, 0.5 is the middle.
        parcel.writeFloat(scale)
        center.writeToParcel(parcel, flags)
        parcel.writeFloat(rotation)
        parcel.writeOptional(flipHorizontal)
        parcel.writeOptional(flipVertical)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Position> = parcelCreator(23)
    }
}

data class Center(val x: Float, val y: Float) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Center> = parcelCreator(18)
    }
}

data class Effect(val type: String?, val attributes: Attributes?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeOptional(attributes, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Effect> = parcelCreator(20)
    }
}

data class Attributes(
    val opacity: Float?,
    val color: String?,
    val blur: Int?,
    val offsetX: Float?,
    val offsetY: Float?,
    val size: Float?,
    val angle: Float?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only color is a string; blur is an Int and the rest are Floats, all nullable, written in
        // this order.
        parcel.writeOptional(opacity)
        parcel.writeString(color)
        parcel.writeOptional(blur)
        parcel.writeOptional(offsetX)
        parcel.writeOptional(offsetY)
        parcel.writeOptional(size)
        parcel.writeOptional(angle)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Attributes> = parcelCreator(15)
    }
}

data class BoundingBox(val left: Float?, val top: Float?, val width: Float?, val height: Float?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // All four values may be null, so each goes through writeOptional.
        parcel.writeOptional(left)
        parcel.writeOptional(top)
        parcel.writeOptional(width)
        parcel.writeOptional(height)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BoundingBox> = parcelCreator(17)
    }
}
