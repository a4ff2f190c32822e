/*
 * Action object for a HomeTemplateFragment whose kind selects what invoking it does. Kind 0
 * returns a MappedFlow over the host activity's dataStore data. Any other kind logs an analytics
 * event, starts RemoveBackgroundActivity through the fragment's activityLauncher, and returns
 * Unit.
 */
package home.template

import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import flows.MappedFlow
import prefs.dataStore
import ixvelio.app.valvotec.screen.removebg.RemoveBackgroundActivity

class FragmentLaunchAction(
    val fragment: HomeTemplateFragment,
    val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // requireActivity throws if the fragment is not attached, so kind 0 must only be
                // invoked while the fragment is attached.
                val activity = fragment.requireActivity()
                return MappedFlow(activity.dataStore.data, 8)
            }
            else -> {
                val bundle = Bundle()
                Firebase.analytics.logEvent("TEMPLATE_SELECT_CLICK_EDIT_CUTOUT", bundle)
                Intent(
                    fragment.requireContext(),
                    RemoveBackgroundActivity::class.java,
                ).apply {
                    putExtra(
                        "data",
                        fragment.viewModel.state.value,
                    )
                }.also(fragment.activityLauncher::launch)
                return Unit
            }
        }
    }
}
