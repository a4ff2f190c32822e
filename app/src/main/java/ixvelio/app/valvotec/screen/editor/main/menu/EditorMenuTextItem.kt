package ixvelio.app.valvotec.screen.editor.main.menu

import editormenu.EditorMenuItem
import ixvelio.app.valvotec.data.template.Font
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

/** A text layer of the editor. */
data class EditorMenuTextItem(
    override val id: String,
    val title: String?,
    val textItem: TextItem,
    override val isLocked: Boolean = false,
    override val shadow: LayerShadow = LayerShadow.None,
    override val angle: Int = 0,
    override val verticalRotation: Boolean = false,
    override val flipHorizontal: Boolean = false,
    override val flipVertical: Boolean = false,
    val outline: LayerOutline? = null,
    /** How opaque the layer is, 0 to 100. */
    val opacity: Int = 100,
) : EditorMenuItem() {
    override fun copy(shadow: LayerShadow, angle: Int, verticalRotation: Boolean, flipHorizontal: Boolean, flipVertical: Boolean) =
        copy(id = id, shadow = shadow, angle = angle, verticalRotation = verticalRotation, flipHorizontal = flipHorizontal, flipVertical = flipVertical)

    /** How the text looks; textColor is an ARGB colour, alignment left, center or right. */
    data class TextItem(val content: String?, val font: Font?, val textStyle: String?, val textColor: Int, val alignment: String? = null)
}
