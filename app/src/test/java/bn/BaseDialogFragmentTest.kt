/*
 * Checks that a BaseDialogFragment finishes its host activity when its view model sends
 * NavigateBack on errorStates. ScreenDialog gives the base class a bare View and a BackViewModel,
 * whose back() pushes the event with trySend.
 */
package bn

import android.os.Looper
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qn.NavigateBack

@RunWith(RobolectricTestRunner::class)
class BaseDialogFragmentTest {

    class BackViewModel : DialogViewModel() {
        /**
         * trySend does not suspend, so the test can call it from plain code; its result is
         * ignored.
         */
        fun back() = errorStates.trySend(NavigateBack)
    }

    class ScreenDialog : BaseDialogFragment() {
        override val viewModel = BackViewModel()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            View(requireContext())
    }

    @Test
    fun navigateBackLeavesTheScreen() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ScreenDialog()
        dialog.show(activity.supportFragmentManager, "screen")
        shadowOf(Looper.getMainLooper()).idle()
        // The activity is not finishing before the event, so the later finish can only come from
        // NavigateBack.
        assertFalse(activity.isFinishing)

        dialog.viewModel.back()
        // Idling lets the fragment's collector receive the event and act on it.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
