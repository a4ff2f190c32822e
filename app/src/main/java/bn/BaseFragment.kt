package bn

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import c8.collectWithLifecycle
import c8.observeWithLifecycle
import org.koin.androidx.viewmodel.ext.android.viewModel
import qn.NavigateBack

/**
 * Abstract base fragment for fragments that share a [DialogViewModel].
 *
 * Responsibilities:
 * - Inject [DialogViewModel] via Koin
 * - Observe error states and shared events via [observeViewModel]
 * - Provide a hook for UI setup ([onViewReady])
 * - Delegate [setTitle] to the parent activity
 */
abstract class BaseFragment : Fragment(), ViewModelHost {

    open val viewModel: DialogViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before observation begins, so early emissions can touch them.
        onViewReady()
        observeViewModel()
    }

    /** Called after the view is ready. Set up UI views and listeners here. */
    open fun onViewReady() {}

    open fun observeViewModel() {
        // Errors are handled only while the view is at least STARTED.
        viewModel.stateFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { errorState ->
            if (errorState is NavigateBack) {
                requireActivity().onBackPressed()
            }
        }
        // Shared events are only forwarded when the host activity can handle them
        (activity as? TitleDelegate)?.let { host ->
            viewModel.sharedState.observeWithLifecycle(viewLifecycleOwner, onEvent = { event ->
                host.onSharedEvent(this, event)
            })
        }
    }

    /**
     * Final: subclasses cannot change how titles reach the activity.
     */
    final override fun setTitle(withTitle: String, resetTitle: Boolean) {
        (activity as? TitleDelegate)?.setTitle(withTitle, resetTitle)
    }
}
