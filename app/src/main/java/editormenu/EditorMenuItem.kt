package editormenu

import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

/**
 * One layer as the editor's menus list and edit it. The sub-menus change a layer only through
 * copy, so each kind of layer answers copy with its own kind.
 */
abstract class EditorMenuItem {
    abstract val id: String
    abstract val isLocked: Boolean
    abstract val shadow: LayerShadow
    abstract val angle: Int
    abstract val verticalRotation: Boolean
    abstract val flipHorizontal: Boolean
    abstract val flipVertical: Boolean

    abstract fun copy(
        shadow: LayerShadow = this.shadow,
        angle: Int = this.angle,
        verticalRotation: Boolean = this.verticalRotation,
        flipHorizontal: Boolean = this.flipHorizontal,
        flipVertical: Boolean = this.flipVertical,
    ): EditorMenuItem
}
