/*
 * Runs the background-removal editor screen. It binds the layout, then connects its buttons, tabs,
 * slider and brush pad to small listener and collector objects that call back into the public
 * methods here. The binding exists only between onCreateView and onDestroyView, and every method
 * that uses `binding!!` throws if it is called outside that window. `removeBackgroundViewModel` is
 * scoped to this fragment. `editorViewModel` is shared with the activity and holds the undo/redo
 * stacks, the stroke history and the UI state. Undo and redo availability is always worked out
 * from both the brush pad and `editorViewModel`, never from one source alone.
 */
package ixvelio.app.valvotec.screen.removebg.editor

import actions.DoneClickListener

import analytics.Analytics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import bn.TitleDelegate

import brush.BrushChangeListener

import clicks.RetryClickListener

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout

import common.PopupCallbacks

import databinding.RemoveBackgroundMainEditorBinding

import editor.BackgroundCollector
import editor.CutoutStateCollector
import editor.EditorEventsCollector
import editor.EditorSnapshot
import editor.ErrorEventsCollector
import editor.HistoryCollector
import editor.BrushSizeCollector
import editor.MainEditorCallback
import editor.MainEditorClickListener
import editor.MainEditorViewModel
import editor.MaskRenderError
import editor.ProcessingStateCollector
import editor.SnapshotCollector

import extensions.ViewExtensions

import java.util.Stack

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel


import popup.PopupConfirmAction

import removal.RemoveBackgroundError
import removal.RemoveBackgroundViewModel

import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.MiniMapImageView
import ixvelio.app.valvotec.screen.editor.addtext.SliderTouchListener
import ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment.SliderChangeListener
import ixvelio.app.valvotec.screen.removebg.customview.RemoveBackgroundEditorView

import state.ProcessError
import state.ProcessState

import androidx.viewbinding.ViewBindings

class RemoveBackgroundMainEditorFragment : Fragment() {

    @JvmField var binding: RemoveBackgroundMainEditorBinding? = null

    /**
     * Koin's viewModel() scopes this instance to the fragment, so it is recreated along with the
     * fragment; it carries the image restore and retry calls.
     */
    val removeBackgroundViewModel: RemoveBackgroundViewModel by viewModel()
    /**
     * Koin's activityViewModel() shares this instance with the hosting activity, so the history
     * and brush mode outlive this fragment's view.
     */
    val editorViewModel: MainEditorViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched in the fragment's lifecycleScope, not the view's, so this collector runs from
        // onCreate until the fragment is destroyed, across any view recreation.
        lifecycleScope.launch(block = EditorEventsCollector(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_remove_background_main_editor, container, false)
        // Binds the layout's views, failing on the first one that is missing.
        var id = R.id.back
        val back = ViewBindings.findChildViewById<ImageButton>(view, R.id.back)
        if (back != null) {
            id = R.id.blockView
            val blockView = ViewBindings.findChildViewById<View>(view, R.id.blockView)
            if (blockView != null) {
                id = R.id.bottom_layout
                // bottom_layout, brush_size_title and toolbar are only checked for presence; they
                // are not passed to the binding.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bottom_layout) != null) {
                    id = R.id.brush_size
                    val brushSize = ViewBindings.findChildViewById<View>(view, R.id.brush_size)
                    if (brushSize != null) {
                        id = R.id.brush_size_title
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.brush_size_title) != null) {
                            id = R.id.btn_crop
                            val btnCrop = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_crop)
                            if (btnCrop != null) {
                                id = R.id.btn_refresh
                                val btnRefresh = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_refresh)
                                if (btnRefresh != null) {
                                    id = R.id.btnRetry
                                    val btnRetry = ViewBindings.findChildViewById<TextView>(view, R.id.btnRetry)
                                    if (btnRetry != null) {
                                        id = R.id.cutout_image
                                        val cutoutImage = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.cutout_image)
                                        if (cutoutImage != null) {
                                            id = R.id.minimap
                                            val minimap = ViewBindings.findChildViewById<MiniMapImageView>(view, R.id.minimap)
                                            if (minimap != null) {
                                                id = R.id.original_image
                                                val originalImage = ViewBindings.findChildViewById<ShapeableImageView>(view,
                                                        R.id.original_image)
                                                if (originalImage != null) {
                                                    id = R.id.preview
                                                    val preview = ViewBindings.findChildViewById<ImageButton>(view, R.id.preview)
                                                    if (preview != null) {
                                                        id = R.id.redo
                                                        val redo = ViewBindings.findChildViewById<ImageButton>(view, R.id.redo)
                                                        if (redo != null) {
                                                            id = R.id.save
                                                            val save = ViewBindings.findChildViewById<TextView>(view, R.id.save)
                                                            if (save != null) {
                                                                id = R.id.slider
                                                                val slider = ViewBindings.findChildViewById<Slider>(view, R.id.slider)
                                                                if (slider != null) {
                                                                    id = R.id.tab_layout
                                                                    val tabLayout = ViewBindings.findChildViewById<TabLayout>(view,
                                                                            R.id.tab_layout)
                                                                    if (tabLayout != null) {
                                                                        id = R.id.toolbar
                                                                        if (ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) != null) {
                                                                            id = R.id.tv_cutout_layer
                                                                            val tvCutoutLayer = ViewBindings.findChildViewById<TextView>(view,
                                                                                    R.id.tv_cutout_layer)
                                                                            if (tvCutoutLayer != null) {
                                                                                id = R.id.undo
                                                                                val undo = ViewBindings.findChildViewById<ImageButton>(view,
                                                                                        R.id.undo)
                                                                                if (undo != null) {
                                                                                    id = R.id.vSnapPad
                                                                                    val vSnapPad = ViewBindings.findChildViewById<RemoveBackgroundEditorView>(view,
                                                                                            R.id.vSnapPad)
                                                                                    if (vSnapPad != null) {
                                                                                        // Assumes the layout's root is a ConstraintLayout;
                                                                                        // any other root type throws ClassCastException
                                                                                        // here.
                                                                                        val root = view as ConstraintLayout
                                                                                        binding = RemoveBackgroundMainEditorBinding(root,
                                                                                                back, blockView, brushSize, btnCrop, btnRefresh,
                                                                                                btnRetry, cutoutImage, minimap, originalImage, preview,
                                                                                                redo, save, slider, tabLayout, tvCutoutLayer,
                                                                                                undo, vSnapPad)
                                                                                        return root
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. At that point `id` still holds the view being
        // looked up, so if the minimap were missing the message would name R.id.minimap's full
        // resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment from holding a destroyed view hierarchy; later
        // `binding!!` calls throw until the view is created again.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not stack duplicate back handlers.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, EditorBackPressedCallback(this))

        binding!!.apply {
            // All six buttons share the MainEditorClickListener class, and the integer (0 to 5)
            // tells them apart. Preview instead gets a touch listener, so it sees press and
            // release separately rather than a single click.
            back.setOnClickListener(MainEditorClickListener(this@RemoveBackgroundMainEditorFragment, 0))
            save.setOnClickListener(MainEditorClickListener(this@RemoveBackgroundMainEditorFragment, 1))
            btnRefresh.setOnClickListener(MainEditorClickListener(this@RemoveBackgroundMainEditorFragment, 2))
            btnCrop.setOnClickListener(MainEditorClickListener(this@RemoveBackgroundMainEditorFragment, 3))
            preview.setOnTouchListener(PreviewTouchListener(this@RemoveBackgroundMainEditorFragment))
            undo.setOnClickListener(MainEditorClickListener(this@RemoveBackgroundMainEditorFragment, 4))
            redo.setOnClickListener(MainEditorClickListener(this@RemoveBackgroundMainEditorFragment, 5))

            // The shared stacks may be null, for example before any editing; fresh empty stacks
            // are handed to the pad in that case.
            val initUndoStack = editorViewModel.undoStack ?: Stack()
            val initRedoStack = editorViewModel.redoStack ?: Stack()
            vSnapPad.setHistory(initUndoStack, initRedoStack)

            // Has to come after setHistory because it asks the pad whether it can undo.
            updateButtonStates()

            tabLayout.getTabAt(DEFAULT_TAB)?.customView = createTabView(
                icon = R.drawable.ic_eraser,
                text = getString(R.string.common_erase)
            )
            tabLayout.getTabAt(1)?.customView = createTabView(
                icon = R.drawable.ic_revert,
                text = getString(R.string.common_restore)
            )
            // The listener is added before the saved mode is selected below, so selecting a
            // non-default tab (ordinal 1 → tab 1) reaches it. Selecting tab 0, which is already
            // selected, counts as a reselect rather than a new selection.
            tabLayout.addOnTabSelectedListener(BrushModeTabListener(this@RemoveBackgroundMainEditorFragment))

            val selectedTab = editorViewModel.uiState.value.brushMode
            // getTabAt returns null for an ordinal with no matching tab, and then no tab is
            // selected.
            val tab = binding!!.tabLayout.getTabAt(selectedTab.ordinal)
            tab?.select()

            slider.addOnChangeListener(SliderChangeListener(this@RemoveBackgroundMainEditorFragment))

            slider.addOnSliderTouchListener(SliderTouchListener(this@RemoveBackgroundMainEditorFragment))

            // The brush-size preview starts hidden; setBrushSize sets its dimensions when a size
            // arrives.
            brushSize.isVisible = false

            vSnapPad.setOnBrushChangeListener(BrushChangeListener(this@RemoveBackgroundMainEditorFragment))

            // The minimap is handed to the pad, which drives it from then on.
            vSnapPad.setMiniMapView(minimap)

            // The collectors start only after history, tabs and listeners have been set up above.
            // Each is tied to the view's lifetime through the ViewExtensions helper.
            ViewExtensions.launchWithViewLifecycle(this@RemoveBackgroundMainEditorFragment,
                    CutoutStateCollector(this@RemoveBackgroundMainEditorFragment))
            ViewExtensions.launchWithViewLifecycle(this@RemoveBackgroundMainEditorFragment,
                    HistoryCollector(this@RemoveBackgroundMainEditorFragment))
            ViewExtensions.launchWithViewLifecycle(this@RemoveBackgroundMainEditorFragment,
                    BrushSizeCollector(this@RemoveBackgroundMainEditorFragment))
            ViewExtensions.launchWithViewLifecycle(this@RemoveBackgroundMainEditorFragment,
                    ProcessingStateCollector(this@RemoveBackgroundMainEditorFragment))
            ViewExtensions.launchWithViewLifecycle(this@RemoveBackgroundMainEditorFragment,
                    SnapshotCollector(this@RemoveBackgroundMainEditorFragment))

            // The cutout thumbnail starts selected. The two thumbnails' press callbacks use tags 1
            // and 2, while tag 0 is used for the mask redraw in handleEvent.
            cutoutImage.isSelected = true

            // setOnPressedListener is a ViewExtensions helper, so it is used here in place of a
            // plain click listener.
            ViewExtensions.setOnPressedListener(originalImage, MainEditorCallback(this@RemoveBackgroundMainEditorFragment, 1))
            ViewExtensions.setOnPressedListener(cutoutImage, MainEditorCallback(this@RemoveBackgroundMainEditorFragment, 2))

            ViewExtensions.launchWithViewLifecycle(this@RemoveBackgroundMainEditorFragment,
                    ErrorEventsCollector(this@RemoveBackgroundMainEditorFragment))
            ViewExtensions.launchWithViewLifecycle(this@RemoveBackgroundMainEditorFragment,
                    BackgroundCollector(this@RemoveBackgroundMainEditorFragment))
        }
    }

    /**
     * Inflates with a null parent, so layout params from the tab layout's XML root are not
     * applied. The cast requires that root to be a TextView.
     */
    fun createTabView(@DrawableRes icon: Int, text: String): TextView {
        val rootView = LayoutInflater.from(requireContext()).inflate(R.layout.custom_tab_layout, null, false)
            ?: throw NullPointerException("rootView")
        return (rootView as TextView).apply {
            this.text = text
            // The icon goes on the left at its intrinsic size; each 0 means no drawable for top,
            // right and bottom.
            setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        }
    }

    /**
     * Leaves the screen immediately only when neither the pad nor the shared history holds
     * anything to undo; otherwise it asks for confirmation first.
     */
    fun handleBackPressed() {
        binding!!.apply {
            if (!vSnapPad.canUndo() && editorViewModel.history.strokes.isEmpty()) {
                activity?.finish()
            } else {
                // If the activity does not implement TitleDelegate, no popup appears and the back
                // press has no visible effect.
                val titleDelegate = activity as? TitleDelegate
                if (titleDelegate != null) {
                    val body = getString(R.string.popup_back_body)
                    // The title keeps its default value.
                    titleDelegate.showPopup(body = body,
                            onConfirm = PopupConfirmAction(this@RemoveBackgroundMainEditorFragment), callbacks = PopupCallbacks.CANCEL)
                }
            }
        }
        val bundle = Bundle()
        // Logged with an empty bundle on every back press, whether the activity finished or a
        // popup was shown.
        Analytics.getInstance().logEvent("EDIT_CUTOUT_CLICK_CANCEL", bundle)
    }

    /**
     * Restores the image state into the fragment-scoped view model first, then replaces the pad's
     * history with the snapshot's stacks.
     */
    fun restoreState(stateRestored: EditorSnapshot) {
        removeBackgroundViewModel.restore(stateRestored.source, stateRestored.imagePath, stateRestored.bounds, false)
        binding!!.vSnapPad.setHistory(stateRestored.undoStack, stateRestored.redoStack)
    }

    /**
     * `width` serves as both the width and the height of the square preview view, and as the pad's
     * brush diameter.
     */
    fun setBrushSize(width: Int) {
        binding!!.apply {
            brushSize.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.width = width
                this.height = width
            }
            val size = width.toFloat()
            vSnapPad.brushSize = size
            val editCutoutView = vSnapPad.binding.editCutoutView
            val scale = vSnapPad.engine.scale
            // Converts the on-screen diameter into a radius at image scale. For example, width 60
            // at scale 2 gives 60 / 2 / 2 = 15. Float division by a scale of 0 gives Infinity
            // rather than throwing.
            editCutoutView.brushRadius = size / scale / 2
            editCutoutView.scale = scale
        }
    }

    /**
     * A removal error starts a retry, and a mask render error makes the pad redraw with callback
     * tag 0. Any other ProcessError is ignored here.
     */
    fun handleEvent(event: ProcessError) {
        if (event is RemoveBackgroundError) {
            removeBackgroundViewModel.retry()
        } else if (event is MaskRenderError) {
            binding!!.vSnapPad.redraw(MainEditorCallback(this, 0))
        }
    }

    /**
     * Called once during setup and again whenever history changes, so the buttons follow both the
     * pad and the shared view model.
     */
    fun updateButtonStates() {
        binding!!.apply {
            // Either source is enough to enable undo; this is the same pair of checks that
            // handleBackPressed uses to decide whether to confirm.
            val hasUndo = vSnapPad.canUndo() || editorViewModel.history.strokes.isNotEmpty()
            undo.isEnabled = hasUndo

            // Redo is checked on the BrushImageView's redo strokes and the view model's redo strokes,
            // not on the pad's redo stack.
            val shouldAddRedo = vSnapPad.binding.editCutoutView.redoStrokes.isNotEmpty() ||
                    editorViewModel.history.redoStrokes.isNotEmpty()
            redo.isEnabled = shouldAddRedo
        }
    }

    companion object {
        /**
         * Index of the erase tab, which is also the tab index used for the first brush mode
         * ordinal.
         */
        const val DEFAULT_TAB = 0

        @JvmStatic
        fun updateErrorState(fragment: RemoveBackgroundMainEditorFragment, state: ProcessState) {
            if (state is ProcessError) {
                (fragment.activity as? TitleDelegate)?.showError(state, null, DoneClickListener(fragment, state))

                // blockView is made visible alongside the retry button on error and hidden with it
                // in the else branch.
                fragment.binding!!.blockView.isVisible = true
                fragment.binding!!.btnRetry.apply {
                    isVisible = true
                    // A new listener is set on each error, so a retry always carries the latest
                    // error state.
                    setOnClickListener(RetryClickListener(fragment, state))
                }
            } else {
                // Every non-error state hides both the retry button and the blocking overlay.
                fragment.binding!!.btnRetry.isVisible = false
                fragment.binding!!.blockView.isVisible = false
            }
        }
    }

}
