/*
 * Shows a bottom sheet whose only view is a text holding the template's title. Tapping it hands
 * the template to the actions, then dismisses the sheet. show fills template and actions on a new
 * instance before showing it. Both are plain fields, so when either is null the sheet shows no
 * title, or a tap only dismisses it.
 */
package sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.home.TemplateActions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixvelio.app.valvotec.data.template.Template

/** A template's options: its title; tapping it uses the template. */
class TemplateOptionsSheet : BottomSheetDialogFragment() {
    private var template: Template? = null
    private var actions: TemplateActions? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(requireContext()).apply {
            text = template?.title
            setOnClickListener { template?.let { actions?.useTemplate(it) }; dismiss() }
        }

    companion object {
        @JvmStatic
        fun show(activity: FragmentActivity, template: Template, fragmentManager: FragmentManager, actions: TemplateActions) =
            TemplateOptionsSheet().also { it.template = template; it.actions = actions }.show(fragmentManager, null)
    }
}
