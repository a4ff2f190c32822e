package hn

import android.view.View

/** Views of layout editor_sub_menu_transform. */
class TransformViewBinding(
    val root: View,
    val scroller: View,
    val transform90: View,
    val transformFlipHorizontal: View,
    val transformFlipVertical: View,
    val viewTop: ViewTopBinding,
)
