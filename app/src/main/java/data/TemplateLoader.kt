package data

import android.content.Context
import com.google.gson.Gson
import ixvelio.app.valvotec.data.template.Template
import kotlinx.coroutines.flow.MutableStateFlow

/** The template of the last editing project, kept under "CACHE_TEMPLATE" to be restored. */
class TemplateLoader(private val context: Context, private val gson: Gson) {

    val cachedTemplate = MutableStateFlow<Template?>(null)

    fun reload() {
        val json = context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).getString("CACHE_TEMPLATE", null)
        cachedTemplate.value = json?.let { gson.fromJson(it, Template::class.java) }
    }
}
