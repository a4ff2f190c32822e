package common

import ixvelio.app.valvotec.data.template.Image
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

/** The template's images, each showing the cut-out; without an image layer, the cut-out over the whole template. */
fun buildTemplateImages(data: RemovingImageData, template: Template): List<Image> =
    template.concepts.mapNotNull { it.image?.copy(url = data.objecturi.toString()) }.ifEmpty {
        listOf(Image(template.id, data.objecturi.toString(), template.aspectRatio.width.toFloat(), template.aspectRatio.height.toFloat()))
    }
