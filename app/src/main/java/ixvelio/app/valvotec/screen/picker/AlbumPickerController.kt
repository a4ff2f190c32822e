/*
 * Turns the images list into one full-width, centre-cropped image per Uri, rebuilt whenever the
 * list is replaced; tapping an image passes its position in that list to onPick.
 */
package ixvelio.app.valvotec.screen.picker

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import coil.load
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModelWithView
import ixvelio.app.valvotec.R
import kotlin.properties.Delegates

/** A list of images to pick from; a tap reaches [onPick] with the image's position. */
class AlbumPickerController(private val onPick: (Int) -> Unit) : EpoxyController() {
    /**
     * Assigning a list, even an equal one, requests a model rebuild.
     */
    var images: List<Uri> by Delegates.observable(emptyList()) { _, _, _ -> requestModelBuild() }

    /**
     * The Uri string is the model id, so Epoxy can tell images apart across rebuilds.
     */
    override fun buildModels() = images.forEachIndexed { index, uri ->
        AlbumImageModel(uri) { onPick(index) }.id(uri.toString()).addTo(this)
    }

    private class AlbumImageModel(val uri: Uri, val onClick: () -> Unit) : EpoxyModelWithView<ImageView>() {
        override fun buildView(parent: ViewGroup) = ImageView(parent.context).apply {
            // Height is twice the insert_replace_layer_bottom_height dimension.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.resources.getDimensionPixelSize(R.dimen.insert_replace_layer_bottom_height) * 2)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun bind(view: ImageView) {
            view.load(uri) { placeholder(R.drawable.ic_image_place_holder) }
            view.setOnClickListener { onClick() }
        }
    }
}
