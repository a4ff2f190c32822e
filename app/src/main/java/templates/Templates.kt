package templates

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.home.TemplateActions
import ixvelio.app.valvotec.data.template.Template
import sheets.TemplateOptionsSheet

/** A chosen template opens in the editor. */
fun TemplateActions.launchTemplate(template: Template) = openEditor(template)

fun Fragment.showTemplateMenu(template: Template, fragmentManager: FragmentManager, owner: LifecycleOwner) =
    TemplateOptionsSheet.show(requireActivity(), template, fragmentManager, this as TemplateActions)
