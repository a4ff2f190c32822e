package kotlin.jvm.internal;

import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow;

public final class f0_2 {
    /** Whether the shadow is the "none" one: the layer casts no shadow. */
    public static boolean g(LayerShadow shadow) {
        return LayerShadow.Companion.getNone().getId().equals(shadow.getId());
    }
}
