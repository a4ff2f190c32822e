/*
 * Base class for template screens that share one activity-scoped view model. It turns connection
 * errors into a refresh and opens the premium plan, the template menu or the editor. A companion
 * helper rebuilds category lists with an image attached. Subclasses may override sharedViewModel,
 * and viewModel, retry and the sharedState observer all follow that choice.
 */
package app.home

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import base.AppViewModel
import bn.BaseDialogFragment
import errors.ErrorState
import errors.NetworkError
import errors.NoInternetError
import c8.collectWithLifecycle
import helpers.TemplateHelper
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import templates.launchTemplate
import templates.showTemplateMenu
import listeners.LoadMoreHandler

abstract class BaseTemplateFragment : BaseDialogFragment(), TemplateActions {

    /**
     * Obtained from the activity scope, so fragments hosted by the same activity get the same
     * instance.
     */
    private val templateViewModel: BaseViewModel by activityViewModel()

    /**
     * Override to supply a different model; the default is the activity-scoped one above.
     */
    open val sharedViewModel: BaseViewModel
        get() = templateViewModel

    override val viewModel: AppViewModel
        get() = sharedViewModel

    open fun retry() {
        sharedViewModel.refresh()
    }

    final override fun setListener(listener: LoadMoreHandler) {
        this.listener = listener
    }

    /* ---------------- Retry Handler ---------------- */

    final override fun handleErrorState(error: ErrorState) {
        // No-internet and network errors trigger a refresh instead of a dialog. Any other
        // ErrorState goes straight to the parent's handler, which bypasses this class's override
        // and so cannot loop back here.
        when (error) {
            is NoInternetError, is NetworkError -> {
                retry()
            }

            else -> super.handleDialogMessage(error)
        }
    }

    /**
     * Only errors.ErrorState values are routed through handleErrorState; other qn.ErrorState
     * values keep the parent's behaviour.
     */
    override fun handleDialogMessage(errorState: qn.ErrorState) {
        if (errorState is ErrorState) handleErrorState(errorState) else super.handleDialogMessage(errorState)
    }

    /**
     * Registered as the fragment is constructed, which the Activity Result API requires; the empty
     * callback ignores the result.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    final override fun showPremiumPlan(source: String) {
        // Does nothing unless the fragment is at least STARTED.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        val intent = PremiumPlanActivity.newIntent(requireContext(), source)
        resultLauncher.launch(intent)
    }

    final override fun useTemplate(template: Template) {
        launchTemplate(template)
    }

    final override fun showTemplateOptions(template: Template) {
        showTemplateMenu(template, childFragmentManager, viewLifecycleOwner)
    }

    final override fun openEditor(template: Template) {
        val intent = Intent(requireContext(), LayerEditorActivity::class.java)
        // LayerEditorActivity receives the template under the "data" key.
        intent.putExtra("data", template)
        startActivity(intent)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The emitted value is unused; every emission only re-evaluates the premium badge, and
        // collection follows the view lifecycle.
        sharedViewModel.sharedState.collectWithLifecycle(viewLifecycleOwner) { state ->
            updatePremiumBadgeVisibility()
        }
    }

    /* ---------------- Attach Image ---------------- */

    companion object {
        /**
         * First pass clears previewUrl on items for which TemplateHelper.keepsPreview is false.
         * Second pass sets every item's maskUrl from the image. Null item lists become empty lists.
         */
        fun attachImageToTemplates(
            categories: List<HomeTemplateCategory>, image: RemovingImageData
        ): ArrayList<HomeTemplateCategory> {
            return ArrayList(categories.map { category ->

                val processedCategoryItems = category.items?.map { t ->
                    if (TemplateHelper.keepsPreview(t)) t
                    else t.copy(previewUrl = null)
                } ?: emptyList()

                category.copy(items = processedCategoryItems)

            }).mapTo(ArrayList()) { category ->
                val updatedItems = category.items?.map { t ->
                    t.copy(
                        maskUrl = TemplateHelper.attachImage(
                            image, t
                        )
                    )

                } ?: emptyList()
                // Example: items [a, b] where keepsPreview(a) is false yields a without previewUrl
                // and b unchanged, then both get maskUrl from attachImage.
                category.copy(items = updatedItems)
            }
        }
    }

    /**
     * Exposed to Java as a plain field; setListener assigns it.
     */
    @JvmField
    var listener: LoadMoreHandler? = null
}
