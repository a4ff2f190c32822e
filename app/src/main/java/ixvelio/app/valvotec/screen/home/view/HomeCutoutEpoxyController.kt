/*
 * Epoxy controller that adds one clickable cutout model ahead of the base controller's models, but
 * only while cutoutUri is set; assigning either property schedules a rebuild.
 */
package ixvelio.app.valvotec.screen.home.view

import android.net.Uri
import kotlin.properties.Delegates

class HomeCutoutEpoxyController : BaseHomeEpoxyController() {

    var cutoutUri: Uri? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }
    var cutoutCallback: (() -> Unit)? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }

    private fun homeEditorCutoutView() {
        cutoutUri?.let {
            HomeEditCutoutViewModel()
                .id("HomeEditCutout")
                .url(it)
                .onClick {
                    cutoutCallback?.invoke()
                }.addTo(this)
        }
    }

    override fun buildModels() {
        // The cutout is emitted before super.buildModels() so that it comes before the base
        // models.
        homeEditorCutoutView()
        super.buildModels()
    }
}
