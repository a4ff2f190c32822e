/*
 * Epoxy controller that puts one top-action model before the base controller's models and passes
 * each click, with its view, to topActionCallback.
 */
package ixvelio.app.valvotec.screen.home.view

import android.view.View
import kotlin.properties.Delegates

class HomeTopActionController : BaseHomeEpoxyController() {
    var topActionCallback: ((View) -> Unit)? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }

    private fun homeTopActionView() {
        HomeTopActionViewModel()
            .id("HomeTopAction")
            .onClick {
                // The view is force-unwrapped, so a null view here throws.
                topActionCallback?.invoke(it!!)
            }.addTo(this)
    }

    override fun buildModels() {
        homeTopActionView()
        super.buildModels()
    }
}
