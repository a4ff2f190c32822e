/*
 * Handles results for a HomeTemplateFragment. Kind 0 applies a background-removal result to the
 * cutout controller, and any other kind records a back click and then dismisses the fragment.
 */
package home.template

import app.home.BaseTemplateFragment
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

class FragmentResultHandler(
    val fragment: HomeTemplateFragment,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                // A null result is ignored, but a non-null value of any other type makes this cast
                // throw.
                val removingImageData = param as RemovingImageData?
                if (removingImageData != null) {
                    fragment.getCutoutController().cutoutUri = removingImageData.objecturi
                    fragment.getCutoutController().items = (
                        BaseTemplateFragment.attachImageToTemplates(
                            fragment.viewModel.items.value,
                            removingImageData,
                        )
                    )
                }
            }
            else -> {
                fragment.getTracker().backClicked().track()
                fragment.dismiss()
            }
        }
    }
}
