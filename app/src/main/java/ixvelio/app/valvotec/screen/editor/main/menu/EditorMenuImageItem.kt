/*
 * An image layer of the editor's layer list. Its copy override changes the shadow, rotation and
 * flips, while title, url and lock state carry over.
 */
package ixvelio.app.valvotec.screen.editor.main.menu

import editormenu.EditorMenuItem
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

/** An image layer of the editor; url is where its picture loads from. */
data class EditorMenuImageItem(
    override val id: String,
    val title: String?,
    val url: String?,
    override val isLocked: Boolean = false,
    override val shadow: LayerShadow = LayerShadow.None,
    override val angle: Int = 0,
    override val verticalRotation: Boolean = false,
    override val flipHorizontal: Boolean = false,
    override val flipVertical: Boolean = false,
) : EditorMenuItem() {
    /**
     * Naming id makes this call resolve to the data class's generated copy, because this override
     * has no id parameter.
     */
    override fun copy(shadow: LayerShadow, angle: Int, verticalRotation: Boolean, flipHorizontal: Boolean, flipVertical: Boolean) =
        copy(id = id, shadow = shadow, angle = angle, verticalRotation = verticalRotation, flipHorizontal = flipHorizontal, flipVertical = flipVertical)
}
