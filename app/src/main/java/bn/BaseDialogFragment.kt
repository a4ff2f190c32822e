package bn

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import c8.collectWithLifecycle
import c8.observeWithLifecycle
import org.koin.androidx.viewmodel.ext.android.viewModel
import qn.ErrorState
import qn.NavigateBack
import ixvelio.app.valvotec.R

/**
 * Base DialogFragment that centralizes boilerplate shared across
 * individual dialog fragments:
 *   - Full-screen dialog layout
 *   - DialogViewModel injection via Koin
 *   - Title delegation to the host Activity
 *   - Error-state and shared-event observation
 *   - Navigate-back error handling
 *
 * Subclasses may override [onViewReady] to bind UI and register click listeners,
 * [observeViewModel] to add observers and [handleDialogMessage] to react to errors.
 */
abstract class BaseDialogFragment : DialogFragment(), ViewModelHost {

    open val viewModel: DialogViewModel by viewModel()

    @StyleRes
    final override fun getTheme(): Int = R.style.Theme_IxveLio_LightStatusBar

    final override fun setTitle(withTitle: String, resetTitle: Boolean) {
        (activity as? TitleDelegate)?.setTitle(withTitle, resetTitle)
    }

    /**
     * Uses the final getTheme(), so every subclass dialog gets the same style.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ThemedDialog(requireContext(), theme)

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        // Runs after super.onStart() has shown the dialog, so the full-screen size applies to the
        // visible window. The dialog is null when this fragment is used without showing a dialog,
        // and then nothing is resized.
        dialog.window!!.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // UI is bound before observers start, so the first emitted state finds views ready.
        onViewReady()
        observeViewModel()
    }

    /**
     * Called after the view is created.
     * Bind UI views, set up adapters, and register click listeners here.
     */
    open fun onViewReady() {}

    /**
     * Only NavigateBack acts by default; other error states are ignored unless a subclass
     * overrides this.
     */
    open fun handleDialogMessage(errorState: ErrorState) {
        when (errorState) {
            is NavigateBack -> requireActivity().onBackPressed()
            else -> Unit
        }
    }

    open fun observeViewModel() {
        // Tied to the view lifecycle, so collection pauses below STARTED and ends when the view is
        // destroyed.
        viewModel.stateFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { errorState ->
            handleDialogMessage(errorState)
        }
        // Shared events are only forwarded when the host activity can handle them
        (activity as? TitleDelegate)?.let { host ->
            viewModel.sharedState.observeWithLifecycle(viewLifecycleOwner, onEvent = { event ->
                host.onSharedEvent(this, event)
            })
        }
    }
}
