/*
 * A bottom sheet dialog lets the user pick content from tabbed pages and returns the pick through
 * the fragment result API. A ViewPager2 shows the pages and an Epoxy tab row selects them; the
 * sheet and the activity-scoped InsertLayerViewModel share state through flows. When selectedData
 * emits, the sheet publishes the item and dismisses itself. The showBack and name streams drive
 * the back icon and the title, and both also depend on the current tab. Subclasses change tabs,
 * titles, result key and insert type through the open methods.
 */
package app.insertlayer

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.InsertLayerBinding
import extensions.setOnSingleClickListener
import c8.collectWithLifecycle
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.InsertTab
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.TabEpoxyController

open class InsertLayerBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: InsertLayerBinding

    var onDismissCallback: (() -> Unit)? = null

    protected val viewModel: InsertLayerViewModel by activityViewModels()

    private val tabs = listOf(InsertTab.GALLERY, InsertTab.GRAPHIC, InsertTab.STOCK)

    /**
     * This is lazy so that getTabs() is read after construction, which lets a subclass override
     * take effect. The context must be a FragmentActivity, or the cast throws.
     */
    private val pagerAdapter by lazy {
        InsertLayerPagerAdapter(context as FragmentActivity, getTabs())
    }

    private val tabController by lazy {
        TabEpoxyController().apply {
            setItems(getTabs())
            // A tab click jumps the pager to that tab's index without animation.
            setCallback { tab ->
                binding.viewpager.setCurrentItem(getTabs().indexOf(tab), false)
            }
        }
    }

    private val screenHeight by lazy { resources.displayMetrics.heightPixels }

    private val halfScreenHeight by lazy { screenHeight / 2 }

    /**
     * This is false when there are no arguments or the key is missing, so a sheet created without
     * newInstance behaves as a replace sheet.
     */
    protected fun isNewLayer() = arguments?.getBoolean(KEY_NEW_LAYER) == true

    open fun sendResult(data: Parcelable) {
        setFragmentResult(KEY_RESULT, bundleOf("data" to data))
    }

    private fun updateTitle() {
        // The pager position indexes getTabs() directly, so the tab list and the adapter's pages
        // must keep the same order.
        val currentTab = getTabs()[binding.viewpager.currentItem]
        val title = when (currentTab) {
            InsertTab.STOCK -> {
                getStockTitle()
            }

            else -> {
                getDefaultTitle()
            }
        }
        binding.title.text = title
        binding.titleFullScreen.text = title
    }

    open fun getDefaultTitle() =
        if (isNewLayer()) getString(R.string.common_insert_layer) else getString(R.string.common_replace_layer)

    /**
     * A blank name from the view model falls back to a stock title string, chosen by insert versus
     * replace.
     */
    open fun getStockTitle() = viewModel.nameLiveData.value.takeUnless { it.isBlank() } ?: getString(
        if (isNewLayer()) R.string.insert_layer_insert_stock_title else R.string.insert_layer_replace_stock_title
    )

    open fun getTabs() = tabs

    open fun getInsertType(): String {
        return if (isNewLayer()) "INSERT_IMAGE" else "REPLACE_IMAGE"
    }

    private fun setBackVisible(visible: Boolean) {
        // The back icon shows only on the stock tab: a true showBack while the gallery tab is
        // current still hides it.
        val backVisible = visible && getTabs()[binding.viewpager.currentItem] == InsertTab.STOCK
        binding.ivBack.isVisible = backVisible
    }

    protected fun getPeekHeight() = halfScreenHeight

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InsertLayerBinding.inflate(inflater)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the sheet undimmed.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        binding.btnExpand.setOnSingleClickListener {
            (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.btnDone.setOnSingleClickListener {
            dismiss()
        }

        binding.ivClose.setOnSingleClickListener {
            dismiss()
        }

        binding.ivBack.setOnSingleClickListener {
            viewModel.backClick.tryEmit(Unit)
        }

        // Each selection becomes the fragment result, and then the sheet closes.
        viewModel.selectedData.collectWithLifecycle(viewLifecycleOwner) { newLayer ->
            sendResult(newLayer)
            dismiss()
        }

        viewModel.showBack.collectWithLifecycle(viewLifecycleOwner) { back ->
            setBackVisible(back)
        }

        // The emitted value is ignored, because updateTitle reads the name itself through
        // getStockTitle.
        viewModel.nameLiveData.collectWithLifecycle(viewLifecycleOwner) {
            updateTitle()
        }

        (dialog as BottomSheetDialog).behavior.apply {
            // The sheet opens at half the screen height; for example, a 2000 px screen gives a
            // 1000 px peek.
            peekHeight = this@InsertLayerBottomSheetFragment.getPeekHeight()
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        setExpanded()
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        setCollapse()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }

        // The sizing runs in a coroutine on the fragment's lifecycle scope.
        lifecycleScope.launch {
            binding.viewpager.updateLayoutParams {
                // The pager takes the full screen height minus the top header height, so it fills
                // the expanded sheet.
                height = screenHeight - resources.getDimensionPixelSize(R.dimen.insert_replace_layer_top_height)
            }

            // This puts the tab row's top one bar-height above the peek line. For example, with a
            // 1000 px peek and a 150 px bar, y is 850, so the row sits at the bottom of the
            // collapsed sheet.
            binding.llBottomTab.y = (getPeekHeight() - resources.getDimensionPixelSize(R.dimen.insert_replace_layer_bottom_height)).toFloat()

            // The bottom padding is the peek height plus the bar height; with the same numbers,
            // that is 1150 px.
            binding.viewpager.setPadding(
                0,
                0,
                0,
                getPeekHeight() + resources.getDimensionPixelSize(R.dimen.insert_replace_layer_bottom_height)
            )
        }

        val insertType = getInsertType()
        // Analytics event is built but not sent
        val eventName = "EDITOR_INSERT_REPLACE_$insertType"
        Bundle()
    }

    private fun setupViews() {
        binding.rcvTab.setController(tabController)
        binding.rcvTab.setItemSpacingDp(8)

        binding.viewpager.apply {
            adapter = pagerAdapter
            // Swiping is off, so pages change only through the tab row.
            isUserInputEnabled = false
            // Three offscreen pages cover every tab of either three-tab list, so pages are not
            // recreated when the user switches tabs.
            offscreenPageLimit = 3
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    tabController.setCurrentTab(position)
                    // Title and back button depend on the tab, so they follow it.
                    updateTitle()
                    // Switching tabs does not make showBack emit, so its current value is applied
                    // again for the new tab.
                    setBackVisible(viewModel.showBack.value)
                }
            })
        }
    }

    /**
     * Expanding moves the tab row to the top and fades out the compact header controls, leaving
     * only the full-screen title visible.
     */
    private fun setExpanded() {
        binding.apply {
            llBottomTab.animate().y(0f)
            title.animate().alpha(0f)
            ivBack.animate().alpha(0f)
            ivClose.animate().alpha(0f)
            btnDone.animate().alpha(0f)
            btnExpand.animate().alpha(0f)
            viewIndicator.animate().alpha(0f)
            titleFullScreen.animate().alpha(1f)
        }
    }

    private fun setCollapse() {
        binding.apply {
            // This uses the same offset as the layout in onViewCreated, so collapsing puts the tab
            // row back above the peek line.
            val y = getPeekHeight() - resources.getDimensionPixelSize(R.dimen.insert_replace_layer_bottom_height)
            llBottomTab.animate().y(y.toFloat())
            title.animate().alpha(1f)
            ivClose.animate().alpha(1f)
            btnDone.animate().alpha(1f)
            ivBack.animate().alpha(1f)
            btnExpand.animate().alpha(1f)
            viewIndicator.animate().alpha(1f)
            titleFullScreen.animate().alpha(0f)
        }
    }

    companion object {
        private const val KEY_NEW_LAYER = "KEY_NEW_LAYER"

        /**
         * The base sendResult publishes under this key; subclasses that override sendResult may
         * use another key.
         */
        const val KEY_RESULT = "InsertNewLayerBottomSheetFragment"

        /** The sheet that inserts a new layer ([newLayer] true) or replaces the chosen one. */
        fun newInstance(newLayer: Boolean) =
            InsertLayerBottomSheetFragment().apply { arguments = bundleOf(KEY_NEW_LAYER to newLayer) }
    }
}
