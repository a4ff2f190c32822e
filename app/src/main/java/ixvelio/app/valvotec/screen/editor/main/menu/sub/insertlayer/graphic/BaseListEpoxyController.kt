package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates

/** An Epoxy list of [items] with one [selectedItem]; setting either rebuilds the models. */
abstract class BaseListEpoxyController<T> : EpoxyController() {
    var items: List<T> by Delegates.observable(emptyList()) { _, _, _ -> requestModelBuild() }
    var selectedItem: T? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }
    var callback: ((T, Int) -> Unit)? = null
}
