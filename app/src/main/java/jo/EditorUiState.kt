package jo

import android.graphics.Rect
import android.net.Uri

/** The cut-out being edited: its PNG, the image it was cut from and its bounds there. */
class EditorUiState(
    @JvmField val bitmapPath: String? = null,
    val source: Uri? = null,
    val bounds: Rect? = null,
)
