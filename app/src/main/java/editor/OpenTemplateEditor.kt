package editor

import android.app.Activity
import app.home.TemplateActions
import ixvelio.app.valvotec.data.template.Template
import templates.launchTemplate

/** Opens [template] as the screen's template actions open a chosen one: in the layer editor. */
fun openTemplateEditor(activity: Activity, template: Template) = (activity as TemplateActions).launchTemplate(template)
