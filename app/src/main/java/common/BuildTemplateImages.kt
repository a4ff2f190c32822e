package common

import ixvelio.app.valvotec.data.template.Image
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

/** The template's images with the cut-out placed over the whole template. */
fun buildTemplateImages(data: RemovingImageData, template: Template): List<Image> = listOf(
    Image(template.id, data.objecturi.toString(), template.aspectRatio.width.toFloat(), template.aspectRatio.height.toFloat()),
)
