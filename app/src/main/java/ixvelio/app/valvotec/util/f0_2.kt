package ixvelio.app.valvotec.util

import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

/** The editor's shadow helper. */
object f0_2 {
    /** Whether the shadow is the "none" one: the layer casts no shadow. */
    fun g(shadow: LayerShadow): Boolean = shadow.id == LayerShadow.None.id
}
