package editor

import android.app.Activity
import android.content.Intent
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity

/** Opens [template] in the layer editor. */
fun openTemplateEditor(activity: Activity, template: Template) {
    activity.startActivity(Intent(activity, LayerEditorActivity::class.java).putExtra("data", template))
}
