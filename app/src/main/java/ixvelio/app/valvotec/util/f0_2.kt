package ixvelio.app.valvotec.util

import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

/** The files name it kotlin.jvm.internal.f0_2; it lives here for the reason k_2 does. */
object f0_2 {
    /** Whether the shadow is the "none" one: the layer casts no shadow. */
    fun g(shadow: LayerShadow): Boolean = shadow.id == LayerShadow.None.id
}
