package category

import categorydialog.TemplateCategoryDialog
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

/** The home screen's way to open a category: the same category screen. */
object ThemeCategorySheetDialog {
    fun newInstance(data: RemovingImageData?, item: HomeTemplateCategory) = TemplateCategoryDialog.newInstance(data, item)
}
