package helpers

import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

/** How a cut-out goes into templates. */
object TemplateHelper {

    /** The cut-out image the template shows in its image layer. */
    fun attachImage(image: RemovingImageData, template: Template): String? = image.objecturi.toString()

    /** A template without an image layer keeps its preview; the others show the cut-out instead. */
    fun keepsPreview(template: Template): Boolean = template.concepts.none { it.image != null }
}
