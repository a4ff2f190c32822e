package categorydialog

import androidx.core.os.bundleOf
import app.category.TemplateCategoryFragment
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

/** Opens one category's templates, with the cut-out [data] attached when there is one. */
object TemplateCategoryDialog {
    fun newInstance(data: RemovingImageData?, item: HomeTemplateCategory) =
        TemplateCategoryFragment().apply { arguments = bundleOf("data" to data, "item" to item) }
}
