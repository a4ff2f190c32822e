package templates

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.home.TemplateActions
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.util.isPremiumUser
import kotlinx.coroutines.runBlocking
import sheets.TemplateOptionsSheet

/** A chosen template opens in the editor; a premium one offers an unpaid user the premium plans instead. */
fun TemplateActions.launchTemplate(template: Template) =
    if (template.isPremium == true && !runBlocking { isPremiumUser() }) showPremiumPlan("template") else openEditor(template)

fun Fragment.showTemplateMenu(template: Template, fragmentManager: FragmentManager, owner: LifecycleOwner) =
    TemplateOptionsSheet.show(requireActivity(), template, fragmentManager, this as TemplateActions)
