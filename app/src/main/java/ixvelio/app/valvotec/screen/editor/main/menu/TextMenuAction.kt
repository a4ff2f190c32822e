package ixvelio.app.valvotec.screen.editor.main.menu

/** What a text layer's menu asks for, one value per option button. */
enum class TextMenuAction {
    SHADOW, ADJUST, ALIGNMENT, TRANSFORM, DUPLICATE, DELETE, EDIT, STYLE, OUTLINE, LOCK, RESET, UNLOCK
}
