/*
 * Runs the home template screen: it binds its views by hand, feeds HomeViewModel's categories into
 * a HomeCutoutEpoxyController, and wires the controller's clicks to TemplateActionHandler
 * instances that track each click and open a template or a category dialog. observeViewModel
 * collects the premium flow, the category items and the state against the view lifecycle. Each
 * items emission is combined with the current state before it reaches the controller. Results from
 * a launched activity are written back into the view model's state.
 */
package home.template

import analytics.HomeTracker
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import categorydialog.TemplateCategoryDialog
import com.airbnb.epoxy.EpoxyRecyclerView
import databinding.FragmentHomeTemplateBinding
import c8.collectWithLifecycle
import app.home.BaseTemplateFragment
import app.home.BaseViewModel
import app.home.HomeViewModel
import kotlinx.coroutines.flow.Flow
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.screen.home.view.HomeCutoutEpoxyController
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import ixvelio.app.valvotec.screen.setting.SettingActivity
import tracking.HomeTemplateTracker
import androidx.viewbinding.ViewBindings
import ixvelio.app.valvotec.util.AppUtils
import ixvelio.app.valvotec.util.AssetLog

class HomeTemplateFragment : BaseTemplateFragment(), HomeTemplateView {

    /**
     * Koin scopes this to the host activity, so fragments of that activity share one
     * HomeViewModel, and sharedViewModel hands the base class this same instance.
     */
    private val viewModelLazy: Lazy<HomeViewModel> = activityViewModel()

    override val viewModel: HomeViewModel get() {
        return viewModelLazy.value
    }

    override val sharedViewModel: BaseViewModel get() {
        return viewModel
    }

    override fun getTracker(): HomeTracker {
        return tracker
    }

    /**
     * Runs on every items emission. While the state has no value, the emission is dropped and the
     * controller keeps its previous items; otherwise the base class joins the categories with the
     * state data.
     */
    override fun showCategories(categories: List<HomeTemplateCategory>) {
        val data = viewModel.state.value ?: return
        val list = BaseTemplateFragment.attachImageToTemplates(categories, data)
        getCutoutController().items = list
    }

    /**
     * Unlike showCategories, this passes the current state to the dialog even when it is null.
     */
    override fun openCategoryDialog(item: HomeTemplateCategory) {
        val data = viewModel.state.value
        TemplateCategoryDialog.newInstance(data, item)
            .show(childFragmentManager, null)
    }

    override fun getRecyclerView(): EpoxyRecyclerView {
        return binding.rcvHomeService
    }

    /**
     * Reached from the premium flow through TemplateActionHandler mode 3, which casts each emitted
     * value to Boolean.
     */
    override fun setPremiumBadge(premium: Boolean) {
        if (premium) {
            getProBadgeView().setImageResource(R.drawable.im_home_premium_chip)
        } else {
            getProBadgeView().setImageResource(R.drawable.im_home_not_premium_chip)
        }
    }

    /**
     * Created on first access in observeViewModel, where it is cast to Flow<*> and collected, so
     * the value it produces must be a Flow.
     */
    val premiumState by lazy(FragmentLaunchAction(this, 0))

    private val cutoutControllerLazy = lazy { HomeCutoutEpoxyController() }

    override fun getCutoutController(): HomeCutoutEpoxyController {
        return cutoutControllerLazy.value
    }

    /**
     * Assigned only in onCreateView, so getters such as getRecyclerView or getMenuButton must not
     * run before the view exists.
     */
    lateinit var binding: FragmentHomeTemplateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AssetLog.templateScreenChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each lookup first records its id in missingId. If back is found but ibMenu is not, the
        // exception names ibMenu. The binding is assigned only when all four views are found, and
        // the root must be a ConstraintLayout or the cast throws.
        val view = inflater.inflate(R.layout.activity_home_template, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.back
        val back = ViewBindings.findChildViewById<ImageView>(view, R.id.back)
        if (back != null) {
            missingId = R.id.ibMenu
            val ibMenu = ViewBindings.findChildViewById<ImageButton>(view, R.id.ibMenu)
            if (ibMenu != null) {
                missingId = R.id.ivProBadgeSetting
                val ivProBadgeSetting =
                    ViewBindings.findChildViewById<ImageView>(view, R.id.ivProBadgeSetting)
                if (ivProBadgeSetting != null) {
                    missingId = R.id.rcv_home_service
                    val rcvHomeService =
                        ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.rcv_home_service)
                    if (rcvHomeService != null) {
                        val root = view as ConstraintLayout
                        binding = FragmentHomeTemplateBinding(
                            root, back, ibMenu, ivProBadgeSetting, rcvHomeService
                        )
                        return root
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        AssetLog.templateScreenChanged()
    }

    /**
     * This has an effect only when the fragment is shown as a dialog. The first block makes the
     * window full size and replaces the UI visibility flags outright. The second then ORs in the
     * light-status-bar flag and turns the bar white, so the bar ends up white with dark icons. In
     * the reverse order, the plain assignment would wipe the light flag.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                statusBarColor = Color.TRANSPARENT
            }
        }
        dialog?.window?.apply {
            val updatedSystemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            statusBarColor = ContextCompat.getColor(requireContext(), R.color.white)
            decorView.systemUiVisibility = updatedSystemUiVisibility
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tracker.screenShown().track()
    }

    /**
     * A result with no intent, or with no RemovingImageData under the "data" key, leaves the state
     * unchanged.
     */
    val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // The edited cut-out goes back into the cut-out flow, which rebuilds the list.
            result.data?.getParcelableExtra<RemovingImageData>("data")?.let { viewModel.mutableState.value = it }
        }

    private val tracker = HomeTemplateTracker

    override fun openSettings() {
        val intent = Intent(requireContext(), SettingActivity::class.java)
        startActivity(intent)
    }

    override fun getMenuButton(): ImageButton {
        return binding.ibMenu
    }

    /**
     * All three collections are tied to viewLifecycleOwner rather than to the fragment itself.
     * Every premium value goes to TemplateActionHandler mode 3, which updates the badge.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        (premiumState as Flow<*>).collectWithLifecycle(viewLifecycleOwner) { TemplateActionHandler(this, 3)(it) }
        viewModel.items.collectWithLifecycle(viewLifecycleOwner) { showCategories(it) }
        viewModel.state.collectWithLifecycle(viewLifecycleOwner) { FragmentResultHandler(this, 0)(it) }
    }

    /**
     * All controller callbacks are assigned before setController attaches the controller to the
     * list. moreCallback and seeAllCallback both open the category dialog and differ only in the
     * event they track.
     */
    override fun onViewReady() {
        AppUtils.unregisterScreen(this)
        AppUtils.registerScreen(this)

        binding.back.setOnClickListener { FragmentResultHandler(this, 1)(it) }
        getCutoutController().cutoutCallback = { FragmentLaunchAction(this, 1)() }
        getCutoutController().callback = TemplateActionHandler(this, 0)
        getCutoutController().moreCallback = TemplateActionHandler(this, 1)
        getCutoutController().seeAllCallback = TemplateActionHandler(this, 2)
        getCutoutController().loadMoreCallback = { viewModel.loadCategories() }
        getMenuButton().setOnClickListener { openSettings() }
        getProBadgeView().setOnClickListener { showPremiumPlan("template_screen") }
        binding.rcvHomeService.setController(getCutoutController())
    }

    override fun getProBadgeView(): ImageView {
        return binding.ivProBadgeSetting
    }
}
