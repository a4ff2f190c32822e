package ixvelio.app.valvotec.util

import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

/** The editor's shadow helper. */
object ShadowUtils {
    /** Whether the shadow is the "none" one: the layer casts no shadow. */
    fun isNone(shadow: LayerShadow): Boolean = shadow.id == LayerShadow.None.id
}
